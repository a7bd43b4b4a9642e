package com.lorralix.meribee.bean.mqttpub

import com.google.gson.JsonElement
import com.lorralix.meribee.utils.MsgIdCreator

/**
 * Property set request for a device; the properties to set are carried in [params].
 */

data class DeviceSet(
    val deviceID: String,
    val id: String = MsgIdCreator.getMsgId(),
    val method: String = "thing.service.property.set",
    val params: JsonElement,
    val version: String = "1.0"
)
