/*
 * Carries a gateway DeviceID and a radio channel value. The id is generated for each instance
 * unless one is passed in.
 */
package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

data class GwNetworkSet(
    val deviceID: String, //网关的DeviceID
    val id: String = MsgIdCreator.getMsgId(), //消息Id
    val method: String = "gateway.zigbee.network.set", //固定为此值
    val zigbeeRadioChannel: String, //网络频道的值
)
