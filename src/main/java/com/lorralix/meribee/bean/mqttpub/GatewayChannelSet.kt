/*
 * Request that sets a gateway's Zigbee radio channel; the id comes from MsgIdCreator unless one is
 * passed.
 */
package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

data class GatewayChannelSet(
    val deviceID: String,
    val id: String = MsgIdCreator.getMsgId(),
    val method: String = "gateway.zigbee.network.set",
    val zigbeeRadioChannel: String
)
