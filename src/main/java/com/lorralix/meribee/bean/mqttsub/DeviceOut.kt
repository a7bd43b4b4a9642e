/*
 * Holds an id, a method and a parentDeviceID, with nested Params that carry a deviceID and a
 * reason; every field is non-null.
 */
package com.lorralix.meribee.bean.mqttsub

data class DeviceOut(
    val id: String,
    val method: String,
    val params: Params,
    val parentDeviceID: String
){
    data class Params(
        val deviceID: String,
        val reason: String
    )
}
