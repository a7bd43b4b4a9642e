/*
 * Holds a name-set reply; data stays a raw Gson JsonElement, so any JSON shape parses.
 */
package com.lorralix.meribee.bean.mqttsub

import com.google.gson.JsonElement

data class GwNameSetReply(
    val code: Int,
    val data: JsonElement,
    val deviceID: String,
    val id: String,
    val message: String,
    val method: String,
    val name: String
)
