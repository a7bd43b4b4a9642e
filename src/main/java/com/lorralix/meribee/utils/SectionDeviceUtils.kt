/*
 * Turns a flat device list into a flat list for a sectioned display, where a header entry (null
 * device, a title, isHeader true) is followed by one entry per device. Each builder first drops
 * devices by the type that DeviceTypeUtils assigns them. It then collects the remaining devices in
 * a map, orders the map's keys by their sort value and emits one header per non-empty group. Every
 * device is stored under DeviceType.LIGHT, so at most one section results. Each call builds new
 * collections and reads only its arguments and string resources.
 */
package com.lorralix.meribee.utils

import android.content.Context
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceType
import com.lorralix.meribee.bean.GenericType
import com.lorralix.meribee.bean.SectionDevice
import com.lorralix.meribee.bean.SensorType
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.utils.DeviceTypeUtils.getDeviceType
import com.lorralix.meribee.utils.DeviceTypeUtils.getGenericType
import com.lorralix.meribee.utils.DeviceTypeUtils.getSensorType

object SectionDeviceUtils {

    /**
     * Puts every device into one group with no filtering. A non-empty input yields one header
     * followed by all devices in input order; an empty input yields an empty list with no header.
     */
    fun handleDevice(context: Context, devices: ArrayList<Device>): ArrayList<SectionDevice> {
        val map = HashMap<DeviceType, ArrayList<Device>>()
        devices.forEach {
            val deviceType = DeviceType.LIGHT
            // The group list is created on the first use of a key and appended to afterwards;
            // HashMap order never matters because the keys are copied and sorted below.
            if (map[deviceType] == null) {
                val list = ArrayList<Device>()
                list.add(it)
                map[deviceType] = list
            } else {
                map[deviceType]?.add(it)
            }
        }

        val list = ArrayList<SectionDevice>()
        val keyList = ArrayList(map.keys)
        // Sorting is skipped for zero or one key; when it runs, sortBy is stable and ascending on
        // each type's sort value.
        if (keyList.size > 1) {
            keyList.sortBy {
                it.sort
            }
        }
        keyList.forEach {
            val devices = map[it]
            // The check ensures a header is never emitted without at least one device after it.
            if (!devices.isNullOrEmpty()) {
                val head = getHeadText(it, context)
                // Header entries carry a null device and the title; device entries are built from
                // the device alone.
                list.add(SectionDevice(null, head, isHeader = true))
                devices.forEach { d ->
                    list.add(SectionDevice(d))
                }
            }
        }
        return list
    }

    /**
     * Groups devices the same way as the two-argument handleDevice, after dropping some by type.
     * UNKNOWN and MEASURE are always dropped, and smartType picks further exclusions; any
     * smartType other than 0, 1 or 2 adds none. Example: a CURTAIN is dropped for 0 and kept for 1
     * and 2.
     */
    fun handleDevice(context: Context, devices: ArrayList<Device>, smartType: Int): ArrayList<SectionDevice> {
        val map = HashMap<DeviceType, ArrayList<Device>>()
        devices.forEach {
            // deviceType is the grouping key and is the same for every device; deviceTyp is the
            // classified type and is used only for filtering.
            val deviceType = DeviceType.LIGHT
            val deviceTyp = getDeviceType(it)
            if (deviceTyp == DeviceType.UNKNOWN || deviceTyp == DeviceType.MEASURE) {
                return@forEach
            }
            when (smartType) {
                0 -> {
                    if (deviceTyp == DeviceType.SWITCH || deviceTyp == DeviceType.CURTAIN) {
                        return@forEach
                    }
                }

                1 -> {
                    // Sensors stay only when their sensor type is recognised. Because && binds
                    // tighter than ||, the next test drops GreenPower generics and every SWITCH.
                    if (deviceTyp == DeviceType.SENSOR) {
                        val sensorType = getSensorType(it)
                        if (sensorType == SensorType.Unknown) {
                            return@forEach
                        }
                    } else if (deviceTyp == DeviceType.GENERIC && getGenericType(it) == GenericType.GreenPower || deviceTyp == DeviceType.SWITCH) {
                        return@forEach
                    }
                }
                2->{
                    // Unlike case 1, every sensor is dropped here; GreenPower generics and
                    // switches are dropped as in case 1.
                    if (deviceTyp == DeviceType.SENSOR) {
                        return@forEach
                    } else if (deviceTyp == DeviceType.GENERIC && getGenericType(it) == GenericType.GreenPower || deviceTyp == DeviceType.SWITCH) {
                        return@forEach
                    }
                }
            }
            if (map[deviceType] == null) {
                val list = ArrayList<Device>()
                list.add(it)
                map[deviceType] = list
            } else {
                map[deviceType]?.add(it)
            }
        }
        val list = ArrayList<SectionDevice>()
        val keyList = ArrayList(map.keys)
        if (keyList.size > 1) {
            keyList.sortBy {
                it.sort
            }
        }
        keyList.forEach {
            val devices = map[it]
            if (!devices.isNullOrEmpty()) {
                val head = getHeadText(it, context)
                list.add(SectionDevice(null, head, isHeader = true))
                devices.forEach { d ->
                    list.add(SectionDevice(d))
                }
            }
        }
        return list
    }

    /**
     * Builds one titled section. Type 0 keeps LIGHT devices, type 1 keeps GENERIC devices whose
     * generic type is SOCKET, and any other type keeps nothing, so the result is empty.
     */
    fun handleLightDevice(context: Context, devices: ArrayList<Device>, type: Int): ArrayList<SectionDevice> {
        val lightList = ArrayList<Device>()

        devices.forEach {
            val deviceTyp = getDeviceType(it)
            when (type) {
                0 -> {
                    if (deviceTyp == DeviceType.LIGHT) {
                        lightList.add(it)
                    }
                }
                1->{
                    if (deviceTyp == DeviceType.GENERIC && getGenericType(it) == GenericType.SOCKET) {
                        lightList.add(it)
                    }
                }
            }
        }

        val list = ArrayList<SectionDevice>()
        // No header is added when nothing matched, so the result is either empty or a header plus
        // at least one device.
        if (lightList.isNotEmpty()){
            // Only types 0 and 1 can have devices at this point, so the else branch always means
            // sockets.
            val lightsType=if (type==0)context.getString(R.string.lights)else context.getString(R.string.sockets)
            list.add(SectionDevice(null, lightsType, isHeader = true))
            lightList.forEach { d ->
                list.add(SectionDevice(d))
            }
        }

        return list
    }

    /**
     * Lists the devices whose deviceID is not in ids, grouped as in handleDevice. The ids lookup
     * is a linear contains for each device.
     */
    fun handleZigbeeDevice(context:Context,devices: ArrayList<Device>,ids:ArrayList<String>):ArrayList<SectionDevice>{
        val map = HashMap<DeviceType, ArrayList<Device>>()
        devices.forEach {
            if (ids.contains(it.deviceID))return@forEach
            val deviceType = DeviceType.LIGHT
            val deviceTyp = getDeviceType(it)
            // This exclusion set is the same one that handleDevice applies for smartType 2.
            if (deviceTyp == DeviceType.UNKNOWN
                ||deviceTyp == DeviceType.MEASURE
                ||deviceTyp==DeviceType.SENSOR
                ||deviceTyp == DeviceType.GENERIC && getGenericType(it) == GenericType.GreenPower
                ||deviceTyp == DeviceType.SWITCH){
                return@forEach
            }

            if (map[deviceType] == null) {
                val list = ArrayList<Device>()
                list.add(it)
                map[deviceType] = list
            } else {
                map[deviceType]?.add(it)
            }
        }
        val list = ArrayList<SectionDevice>()
        val keyList = ArrayList(map.keys)
        if (keyList.size > 1) {
            keyList.sortBy {
                it.sort
            }
        }
        keyList.forEach {
            val devices = map[it]
            if (!devices.isNullOrEmpty()) {
                val head = getHeadText(it, context)
                list.add(SectionDevice(null, head, isHeader = true))
                devices.forEach { d ->
                    list.add(SectionDevice(d))
                }
            }
        }
        return list
    }


    // Every device type shares the same section header.
    fun getHeadText(deviceType: DeviceType, context: Context): String {
        val head = context.getString(R.string.devices)
        return head
    }
}
