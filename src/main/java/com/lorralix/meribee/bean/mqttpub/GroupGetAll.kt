/*
 * Builds a "device.group.enum" message; id gets a new MsgIdCreator.getMsgId() result unless
 * supplied.
 */
package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

data class GroupGetAll (
    val deviceID: String,
    val id: String = MsgIdCreator.getMsgId(),
    val method: String = "device.group.enum",
    val version: String = "1.0"
)
