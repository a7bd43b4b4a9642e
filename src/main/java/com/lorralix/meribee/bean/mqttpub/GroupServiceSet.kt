package com.lorralix.meribee.bean.mqttpub

import com.google.gson.JsonElement
import com.lorralix.meribee.utils.MsgIdCreator

/**
 * Invokes a service on a group.
 */
data class GroupServiceSet(
    val groupIdentifier: String,
    val params: JsonElement,
    val identifier: String,
    val id: String = MsgIdCreator.getMsgId(),
    val method: String = "device.group.service",
    val version: String = "1.0",
)
