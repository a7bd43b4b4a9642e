/*
 * Keeps one shared device registry as an insertion-ordered list plus a HashMap keyed by deviceID,
 * which add and remove update together. Adding an ID already in the map updates the stored object
 * instead of adding a second entry. Lookups by ID read only the map.
 */
package com.lorralix.meribee.bean

import com.lorralix.meribee.bean.mqttsub.Device

object DeviceManager {
    private val deviceList = ArrayList<Device>()
    private val deviceMap = HashMap<String, Device>()

    //添加设备
    fun add(device: Device) {
        // The existing instance is updated field by field so it stays the same object in both
        // collections; deviceID is not copied and a null sign becomes an empty string.
        val device1 = deviceMap[device.deviceID]
        if (device1 == null) {
            deviceList.add(device)
            deviceMap[device.deviceID] = device
        } else {
            device1.deviceStatus = device.deviceStatus
            device1.deviceType = device.deviceType
            device1.productId = device.productId
            device1.profile = device.profile
            device1.sign = device.sign ?: ""
            device1.timestamp = device.timestamp
            device1.version = device.version
            device1.online = device.online
            device1.gwId = device.gwId
            device1.config = device.config
            device1.isAdded = device.isAdded
        }
    }

    //添加多个设备
    fun addAll(devices: ArrayList<Device>) {
        for (device in devices) {
            add(device)
        }
    }

    fun remove(device: Device) {
        val device1 = deviceMap[device.deviceID]
        // When the map lacks the ID, the list is still scanned and its first match removed.
        if (device1 == null) {
            for (device2 in deviceList) {
                if (device2.deviceID == device.deviceID)
                {
                    deviceList.remove(device2)
                    break
                }
            }
        }
        else
        {
            deviceList.remove(device1)
            deviceMap.remove(device.deviceID)
        }
    }

    //批量删除设备
    fun removeAll(deviceIds: ArrayList<String>)
    {
        for (deviceID in deviceIds) {
            remove(deviceID)
        }
    }

    //移除设备
    fun remove(deviceID: String): Device? {
        val device1 = deviceMap[deviceID]
        if (device1 == null) {
            for (device2 in deviceList) {
                if (device2.deviceID == deviceID)
                {
                    deviceList.remove(device2)
                    break
                }
            }
        }
        else
        {
            deviceList.remove(device1)
            deviceMap.remove(deviceID)
        }
        // Returns the map's entry, or null when the ID was not in the map, even if a list entry
        // was removed.
        return device1
    }

    //返回所有的设备
    val allDevices: ArrayList<Device>
        get() {
        // Returns the backing list itself, not a copy.
        return deviceList
    }

    //根据设备id,返回设备
    fun getDevice(deviceID: String?): Device? {
        return deviceMap[deviceID]
    }

    //根据mac地址，返回所有的开关device
    fun getSwitchDevices(deviceID: String?): java.util.ArrayList<Device> {
        val list = java.util.ArrayList<Device>()

        if (deviceID.isNullOrEmpty()) {
            return list
        }

        for (device in deviceMap.values) {
            // The prefix is the text before the first hyphen, or the whole ID if it has none; e.g.
            // "AB-3" matches "AB-1" and "AB". Results follow HashMap order.
            val split = deviceID.split("-")
            if (device.deviceID.startsWith(split[0])) {
                list.add(device)
            }
        }

        return list
    }

    fun clear() {
        deviceList.clear()
        deviceMap.clear()
    }
}
