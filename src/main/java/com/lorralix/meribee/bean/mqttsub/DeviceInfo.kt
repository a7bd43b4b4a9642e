/*
 * Holds device details: version, ip, zone and name are required, while deviceStatus, LocationID
 * and the Zigbee radio fields default to null and may be omitted.
 */
package com.lorralix.meribee.bean.mqttsub

data class DeviceInfo(
    val deviceStatus: String? = null,
    val version: String,
    val ip: String,
    val zone: String,
    val name: String,
    val LocationID: String? = null,
    val zigbeeRadioChannel: String? = null,
    val zigbeeRadioTxPower: String? = null
)
