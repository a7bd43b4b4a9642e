/*
 * Wraps the Device.Config type from the mqttsub package in a device.config.set request for one
 * device.
 */
package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.utils.MsgIdCreator

data class DeviceConfigUpdate(
    val config: Device.Config,
    val deviceID: String,
    val id: String = MsgIdCreator.msgId,
    val method: String = "device.config.set"
)
