/*
 * Models a thing.delete request, version 1.0, for one device with a message id from MsgIdCreator.
 */
package com.lorralix.meribee.bean.mqttpub

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.lorralix.meribee.utils.MsgIdCreator

/**
 * params defaults to a newly parsed empty JSON object, so the request needs no arguments.
 */
data class DeleteDevice(
    val deviceID: String,
    val id: String = MsgIdCreator.msgId,
    val method: String = "thing.delete",
    val version: String = "1.0",
    val params: JsonElement = JsonParser().parse( "{}")
)
