/*
 * Holds a list of Device entries as a mutable ArrayList.
 */
package com.lorralix.meribee.bean.mqttsub

data class Params(
    val deviceList: ArrayList<Device>
)
