/*
 * Reply to a scene add, with data left as raw JSON and nullable error and success string lists.
 */
package com.lorralix.meribee.bean.mqttsub

import com.google.gson.JsonElement
import java.util.ArrayList

data class SceneAddResponse(
        val code: Int,
        val data: JsonElement,
        val deviceID: String,
        val id: String,
        val message: String,
        val sceneIdentifier: String,
        val errorList: ArrayList<String>? ,
        val succList: ArrayList<String>? 
)
