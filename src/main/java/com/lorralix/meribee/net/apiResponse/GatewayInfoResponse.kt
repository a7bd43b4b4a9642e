/*
 * Wraps a gateway's details in the same CloudDeviceResponse shape that the device list uses.
 */
package com.lorralix.meribee.net.apiResponse

data class GatewayInfoResponse(
    val gateway: CloudDeviceResponse
)
