/*
 * Models an over-the-air upgrade message, with the package details nested in Data; omitted fields
 * fall back to the defaults declared here.
 */
package com.lorralix.meribee.bean.mqttpub

import com.google.gson.JsonElement
import com.lorralix.meribee.utils.MsgIdCreator

data class OtaInfo(
    val code: String = "1000",
    val data: Data,
    val deviceID: String,
    val id: String = MsgIdCreator.getMsgId(),
    val message: String = "success",
    val method: String = "ota.device.upgrade"
) {
    data class Data(
        val extData: JsonElement? = null,
        val isDiff: Int = 1,
        val md5: String,
        val module: String = "",
        val size: Int,
        val url: String,
        val version: String
    )
}
