/*
 * Names a main device, a mixName and its list of sub entries as strings.
 */
package com.lorralix.meribee.bean.mqttsub

data class GwIntegrationInfo(
    val mainDeviceID: String,
    val mixName: String,
    val subList: List<String>
)
