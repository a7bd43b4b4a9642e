/*
 * Report message whose params stay raw JSON, while the nested Sys holds a single integer ack.
 */
package com.lorralix.meribee.bean.mqttsub

import com.google.gson.JsonObject

data class PropertyReportResponse(
    val deviceID: String,
    val id: String,
    val method: String,
    val params: JsonObject,
    val parentDeviceID: String,
    val sys: Sys,
    val version: String
) {
    data class Sys(
        val ack: Int
    )
}
