/*
 * Describes a request to stop adding a sub-device.
 */
package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

data class StopAddDevice(
    val deviceID: String,
    val id: String = MsgIdCreator.getMsgId(),
    val subDeviceType: String,
    val method: String = "thing.subdev.add.stop",
)
