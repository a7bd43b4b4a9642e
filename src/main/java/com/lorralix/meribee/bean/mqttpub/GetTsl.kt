/*
 * Builds a "thing.tsl" message where only deviceID must be supplied; the rest default.
 */
package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

data class GetTsl(
    val deviceID: String,
    val id: String = MsgIdCreator.getMsgId(),
    val method: String = "thing.tsl",
    val version: String = "1.0"
)
