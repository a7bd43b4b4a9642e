/*
 * Reply carrying a status code and message, with data kept as an unparsed JSON object.
 */
package com.lorralix.meribee.bean.mqttsub

import com.google.gson.JsonObject

data class PropertyGetResponse(
    val code: Int,
    val data: JsonObject,
    val deviceID:String,
    val id: String,
    val message: String
)
