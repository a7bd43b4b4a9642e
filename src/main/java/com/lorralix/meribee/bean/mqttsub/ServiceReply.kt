/*
 * Holds a service call reply with a code, a message and an untyped Gson JSON object; only
 * serviceIdentifier may be null.
 */
package com.lorralix.meribee.bean.mqttsub

import com.google.gson.JsonObject

data class ServiceReply(
    val code: Int,
    val data: JsonObject,
    val deviceID: String,
    val id: String,
    val message: String,
    val method: String,
    val serviceIdentifier: String?
)
