/*
 * Reply carrying Zigbee radio settings in a nested Data object.
 */
package com.lorralix.meribee.bean.mqttsub

data class GwNetGetResponse(
    val code: Int,
    val data: Data,
    val deviceID: String,
    val id: String,
    val method: String
) {
    /**
     * Channel and transmit power are kept as strings, not numbers.
     */
    data class Data(
        val zigbeeRadioChannel: String,
        val zigbeeRadioTxPower: String
    )
}
