/*
 * Pairs a list of devices with the ID of their parent device.
 */
package com.lorralix.meribee.bean.mqttsub

import java.util.ArrayList

data class AllDeviceData(
    val deviceList: ArrayList<Device>,
    val parentDeviceID: String
)
