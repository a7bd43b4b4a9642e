/*
 * Holds devices in a list and a deviceID map, but add never checks for duplicates: adding one ID
 * twice leaves two list entries while the map keeps only the later one.
 */
package com.lorralix.meribee.bean

import com.lorralix.meribee.bean.mqttsub.Device

object DeviceTslManager {
    private val deviceList = ArrayList<Device>()
    private val deviceMap = HashMap<String, Device>()

    //添加设备
    fun add(device: Device) {
        deviceList.add(device)
        deviceMap[device.deviceID] = device
    }

    //添加多个设备
    fun addAll(devices: ArrayList<Device>) {
        for (device in devices) {
            add(device)
        }
    }

    //返回所有的设备
    fun getAllDevices(): ArrayList<Device> {
        return deviceList
    }

    //根据设备id,返回设备
    fun getDevice(deviceID: String): Device? {
        return deviceMap[deviceID]
    }

    fun clear() {
        deviceList.clear()
        deviceMap.clear()
    }
}
