/*
 * Holds the result of a scene call: a code and message, an untyped Gson data tree, and nullable
 * success and error lists.
 */
package com.lorralix.meribee.bean.mqttsub

import com.google.gson.JsonElement

data class SceneCallResponse(
    val code: Int,
    val data: JsonElement,
    val deviceID: String,
    val id: String,
    val message: String,
    val sceneIdentifier: String,
    val isDeleteScene: Boolean? = null,
    val errorList:ArrayList<String>?,
    val succList:ArrayList<String>?,
)
