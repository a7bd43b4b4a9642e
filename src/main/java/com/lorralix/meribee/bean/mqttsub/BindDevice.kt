/*
 * A binding message with an id, a method, parameters and a parent device ID, none of them
 * nullable.
 */
package com.lorralix.meribee.bean.mqttsub

data class BindDevice(
    val id: String,
    val method: String,
    val params: Params,
    val parentDeviceID: String
)
