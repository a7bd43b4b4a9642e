package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

/**
 * 获取 Home Assistant 信息
 */
data class AssistantInfoGet (
    val deviceID: String,
    val id: String = MsgIdCreator.getMsgId(),
    val method: String = "gateway.homeassistant.get",
)
