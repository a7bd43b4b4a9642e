package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

/**
 * Requests the gateway's main information.
 */
data class GwIntegrationInfoGet(
    val id: String = MsgIdCreator.getMsgId(),
    val method: String = "get.gateway.main",
)
