/*
 * Pairs a device ID with a name. The id and method fields take defaults when omitted.
 */
package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

data class GwNameSet(
    val deviceID: String,
    val name: String,
    val id: String = MsgIdCreator.getMsgId(),
    val method: String = "gateway.name.set"
)
