/*
 * Holds a device id and a network id, both required strings.
 */
package com.lorralix.meribee.net.apiRequest

data class DeviceDeleteRequest(
    val device_id : String,
    val network_id: String,
)
