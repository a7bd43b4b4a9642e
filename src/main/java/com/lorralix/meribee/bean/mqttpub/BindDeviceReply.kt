/*
 * Reply to a sub-device bind request, defaulting to code 200 and "success", with a message id
 * taken from MsgIdCreator at each construction.
 */
package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

/**
 * 绑定设备应答
 */
data class BindDeviceReply (
    val code: Int = 200,
    val id: String = MsgIdCreator.getMsgId(),
    val message: String = "success",
    val data: ArrayList<DeviceId> = ArrayList(),
    val method: String = "thing.subdev.bind.reply"
){
    /**
     * One entry of the reply's data list.
     */
    data class DeviceId(
        val deviceID: String
    )
}
