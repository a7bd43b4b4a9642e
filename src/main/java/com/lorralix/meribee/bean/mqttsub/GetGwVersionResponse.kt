/*
 * Reply holder pairing a status code and ids with a DeviceInfo payload.
 */
package com.lorralix.meribee.bean.mqttsub

data class GetGwVersionResponse(
    val code:Int,
    val id:String,
    val deviceID:String,
    val data:DeviceInfo
)
