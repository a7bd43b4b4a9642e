/*
 * Turns device lists into flat rows of SectionDevice for a sectioned list, where a header row with
 * a title comes before the device rows under it. handleDevice builds one section per device type,
 * ordered by the type's sort value and titled by getHeadText. The handleGroupDevice variants put
 * every row under a single "devices" header. Variants 2 and 3 also report whether any light or
 * socket is present, and variant 3 looks each device up by id in DeviceManager. groupId and isAdd
 * are LiveData holding screen state, and isAdd starts as true.
 */
package com.lorralix.meribee.rootview.roomview

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DeviceType
import com.lorralix.meribee.bean.GenericType
import com.lorralix.meribee.bean.SectionDevice
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.utils.DeviceTypeUtils

class RoomViewModel :ViewModel(){

    val groupId = MutableLiveData<String>()
    val isAdd = MutableLiveData(true)



    fun handleDevice(context: Context, devices: ArrayList<Device>): ArrayList<SectionDevice> {

        // Groups devices by type and keeps their input order within each type.
        val deviceTypeMap = hashMapOf<DeviceType, ArrayList<Device>>()
        for (device in devices) {
            val deviceType = DeviceTypeUtils.getDeviceType(device)
            val deviceList = deviceTypeMap[deviceType]
            if (deviceList == null) {
                deviceTypeMap[deviceType] = arrayListOf(device)
            } else {
                deviceList.add(device)
            }
        }

        val sectionDevices = arrayListOf<SectionDevice>()
        // HashMap keys come in no defined order, so they are sorted by sort below. For example,
        // types with sort 2 and 1 give the sort-1 section first. A single key needs no sorting.
        val deviceTypeList = deviceTypeMap.keys.toCollection(arrayListOf())
        if (deviceTypeList.size > 1) {
            deviceTypeList.sortBy {
                it.sort
            }
        }
        for (key in deviceTypeList) {
            val deviceList = deviceTypeMap[key]
            // Every list holds at least one device because it is created with one, so this only
            // guards against a null lookup. An empty input gives an empty result with no headers.
            if (deviceList?.isNotEmpty() == true) {
                val headName = getHeadText(key, context)
                // Header rows carry only a name and no device.
                sectionDevices.add(SectionDevice(name = headName, isHeader = true))
                for (device in deviceList) {
                    sectionDevices.add(SectionDevice(device = device, isHeader = false))
                }
            }
        }
        return sectionDevices
    }

    fun handleGroupDevice(context: Context, devices: ArrayList<Device>) : ArrayList<SectionDevice> {

        val sectionDevices = arrayListOf<SectionDevice>()
        // The header is added even when devices is empty, so the result always has at least one
        // row.
        sectionDevices.add(SectionDevice(name = context.getString(R.string.devices), isHeader = true))

        for (device in devices) {
            sectionDevices.add(SectionDevice(device = device, isHeader = false))
        }

        return sectionDevices
    }

    fun handleGroupDevice2(
        context: Context,
        devices: ArrayList<Device>
    ): Triple<ArrayList<SectionDevice>, Boolean, Boolean> {

        val sectionDevices = arrayListOf<SectionDevice>()
        sectionDevices.add(SectionDevice(name = context.getString(R.string.devices), isHeader = true))
        var hasLight = false
        var hasSocket = false
        for (device in devices) {
            sectionDevices.add(SectionDevice(device = device, isHeader = false))
            // A light sets hasLight. Only a device of the generic type is then checked for the
            // socket subtype.
            val type = DeviceTypeUtils.getDeviceType(device)
            if (type == DeviceType.LIGHT) {
                hasLight = true
            } else if (type == DeviceType.GENERIC) {
                val genericType = DeviceTypeUtils.getGenericType(device)
                if (genericType == GenericType.SOCKET) {
                    hasSocket = true
                }
            }
        }

        // Returns the rows first, then hasLight, then hasSocket.
        return Triple(sectionDevices, hasLight, hasSocket)
    }

    fun handleGroupDevice3(context: Context, subIds: ArrayList<String>) : Triple<ArrayList<SectionDevice>, Boolean, Boolean> {

        val sectionDevices = arrayListOf<SectionDevice>()
        sectionDevices.add(SectionDevice(name = context.getString(R.string.devices), isHeader = true))
        var hasLight = false
        var hasSocket = false
        for (id in subIds) {
            val device = DeviceManager.getDevice(id)
            // An id with no known device still gets a row, but it cannot set either flag.
            if(device == null){
                // unknown device: show its id instead
                sectionDevices.add(SectionDevice(name = id, isHeader = false))
            }else{
                sectionDevices.add(SectionDevice(device = device, isHeader = false))
                val type = DeviceTypeUtils.getDeviceType(device)
                if (type == DeviceType.LIGHT) {
                    hasLight = true
                } else if (type == DeviceType.GENERIC) {
                    val genericType = DeviceTypeUtils.getGenericType(device)
                    if (genericType == GenericType.SOCKET) {
                        hasSocket = true
                    }
                }
            }
        }

        return Triple(sectionDevices, hasLight, hasSocket)
    }

    /**
     * Maps four device types to section titles. Every other type gets the "other" title.
     */
    fun getHeadText(deviceType: DeviceType, context: Context): String {
        return when (deviceType) {
            DeviceType.LIGHT -> context.getString(R.string.lighting)
            DeviceType.SENSOR -> context.getString(R.string.sensor)
            DeviceType.GENERIC -> context.getString(R.string.generic)
            DeviceType.HVAC -> context.getString(R.string.hvac)
            else -> context.getString(R.string.other)
        }
    }
}
