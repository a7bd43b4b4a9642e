/*
 * Event covering many kinds of device notification: depending on the tag in msg it may carry a
 * device id, one Device, a list of devices or a message id. All of these are optional, with empty
 * or null defaults. msg defaults to DeviceListUpdate, so every other kind needs its tag passed
 * explicitly.
 */
package com.lorralix.meribee.event

import com.lorralix.meribee.bean.mqttsub.Device

class DeviceEvent (
    val deviceId: String = "",
    val device: Device? = null,
    val deviceList: ArrayList<Device>? = null,
    val msgId: String = "",
    override var msg: String = DeviceListUpdate
    ) : BaseEvent( msg = msg) {

    companion object {
        const val DeviceListUpdate = "DeviceListUpdate"
        const val DeviceUpdate = "DeviceUpdate"
        const val DeviceOnline = "DeviceOnline"
        const val DeviceOffline = "DeviceOffline"
        const val DeviceBindList = "DeviceBindList"
        const val DeviceRoomChange = "DeviceRoomChange"
        const val DeviceIn = "DeviceIn"
        const val DeviceOut = "DeviceOut"
        const val DeviceNewVersion = "DeviceNewVersion"
        const val DevicePropertyUpdate = "DevicePropertyUpdate"
    }
}
