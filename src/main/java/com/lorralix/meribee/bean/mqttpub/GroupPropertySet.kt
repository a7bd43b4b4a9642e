package com.lorralix.meribee.bean.mqttpub

import com.google.gson.JsonElement
import com.lorralix.meribee.utils.MsgIdCreator

/**
 * Sets properties on a group.
 */
data class GroupPropertySet(
    val groupIdentifier: String,
    val id: String = MsgIdCreator.getMsgId(),
    val method: String = "device.group.service.property.set",
    val params: JsonElement,
    val version: String,
)
