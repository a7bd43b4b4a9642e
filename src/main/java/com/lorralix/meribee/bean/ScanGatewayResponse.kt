/*
 * Holds a gateway scan reply: command, device identity, result code and sub-device strings.
 */
package com.lorralix.meribee.bean

data class ScanGatewayResponse(
    var cmd: String = "",
    var deviceID: String = "",
    var name: String = "",
    var code: Int,
    val mainDeviceID:String,
    val mixName:String,
    val registered:String,
    val subList:ArrayList<String>
)
