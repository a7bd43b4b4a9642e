/*
 * Lists devices, each with a fixed id, an editable name and a favorite flag.
 */
package com.lorralix.meribee.bean.mqttpub

import java.util.ArrayList

data class DeviceConfig(
    val devices: ArrayList<Device>
) {

    data class Device(
        val deviceId: String,
        var name: String,
        var isFavorite: Boolean

    )
}
