/*
 * Reports OTA progress for a device; nested Params give module, step number and description.
 */
package com.lorralix.meribee.bean.mqttsub

data class OtaProgress(
    val deviceID: String,
    val id: String,
    val method: String,
    val params: Params
) {
    data class Params(
        val desc: String,
        val module: String,
        val step: Int
    )
}
