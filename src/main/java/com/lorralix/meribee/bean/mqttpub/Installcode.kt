/*
 * Carries a gateway DeviceID and a list of QR code strings. If id is omitted, a new one is drawn
 * from MsgIdCreator on each construction.
 */
package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

data class Installcode(
    val deviceID: String, //网关的DeviceID
    val id: String = MsgIdCreator.getMsgId(), //请将手机App生成的消息Id值赋给此字段
    val method: String = "thing.subdev.add.installcode", //固定为此值
    val qrCodeList: List<String>, //设备二维码信息
)
