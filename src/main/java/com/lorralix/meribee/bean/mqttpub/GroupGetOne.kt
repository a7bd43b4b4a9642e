package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

/**
 * Request for a single group of a device.
 */
data class GroupGetOne(
    val deviceID: String,
    val groupIdentifier: String,
    val id: String = MsgIdCreator.getMsgId(),
    val method: String = "device.group.get",
    val version: String = "1.0",
)
