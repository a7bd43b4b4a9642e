/*
 * Maps each deviceID to its DeviceProperty in one shared HashMap; add replaces any earlier entry
 * for the ID, and lookups of unknown IDs return null.
 */
package com.lorralix.meribee.bean

object DevicePropertyManager {
    private val deviceMap = HashMap<String, DeviceProperty?>()

    //添加设备
    fun add(deviceID: String, DeviceProperty: DeviceProperty) {
        deviceMap[deviceID] = DeviceProperty
    }

    //移除设备
    fun remove(deviceID: String) {
        deviceMap.remove(deviceID)
    }

    //根据设备id,返回设备属性
    fun getDeviceProperty(deviceID: String): DeviceProperty? {
        return deviceMap[deviceID]
    }

    fun clear() {
        deviceMap.clear()
    }
}
