package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

/**
 * 配置第三方MQTT
 */
data class AssistantInfoSet (
    var clientid: String = "",
    var deviceID: String = "",
    var language: String = "",
    var mqhost: String = "",
    var passwd: String = "",
    var username: String = "",
    val id: String = MsgIdCreator.getMsgId(),
    val method: String = "gateway.homeassistant.set",
)
