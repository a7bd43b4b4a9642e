package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

/**
 * @param zigbeeJoinType Optional. Zigbee device only. 0:normal; 1:fast.
 */
data class AddDevice(
    val deviceID: String,
    val id: String = MsgIdCreator.getMsgId(),
    val method: String = "thing.subdev.add.start",
    val subDeviceType: String = "1",
    val zigbeeJoinType: String? = "1",
)
