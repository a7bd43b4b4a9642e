/*
 * Groups an id, a method and a parentDeviceID with a Device as params; no field may be null.
 */
package com.lorralix.meribee.bean.mqttsub

data class DeviceOnLine(
    val id: String,
    val method: String,
    val params: Device,
    val parentDeviceID: String
)
