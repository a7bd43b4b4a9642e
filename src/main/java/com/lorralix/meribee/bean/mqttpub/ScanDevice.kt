/*
 * Request body for the sub-device online method, with a fresh message id each.
 */
package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

data class ScanDevice(
    val deviceID: String,
    val id: String = MsgIdCreator.getMsgId(),
    val method: String = "thing.subdev.reqonline",
)
