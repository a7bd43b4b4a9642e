/*
 * A general message in which every field except id may be null, with data and params kept as raw
 * Gson JsonElement trees.
 */
package com.lorralix.meribee.bean.mqttsub

import com.google.gson.JsonElement

data class BaseSub(
    val parentDeviceID: String?,
    val id: String,
    val method: String?,
    val identifier: String?,
    val code:Int?,
    val data: JsonElement?,
    val params: JsonElement?,
    val message: String?,
    val deviceID: String?
)
