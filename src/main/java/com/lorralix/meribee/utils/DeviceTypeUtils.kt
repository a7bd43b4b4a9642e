/*
 * Sorts a Device by its profile and deviceType hex codes into a broad DeviceType, into finer
 * light, generic, sensor and HVAC kinds, and into an icon resource id. getDeviceType and
 * getDevicePic both branch first on profile and then on deviceType. The finer type functions look
 * only at deviceType (getHVACType instead reads property identifiers through TslManager), so a
 * code maps to the same kind under either profile. No state is kept between calls.
 */
package com.lorralix.meribee.utils

import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceType
import com.lorralix.meribee.bean.GenericType
import com.lorralix.meribee.bean.HVACType
import com.lorralix.meribee.bean.LightType
import com.lorralix.meribee.bean.SensorType
import com.lorralix.meribee.bean.TslManager
import com.lorralix.meribee.bean.mqttsub.Device
import java.util.Locale

object DeviceTypeUtils {

    fun getDeviceType(device:Device?):DeviceType{
        // A null device gives UNKNOWN. profile is compared exactly while deviceType is lowercased,
        // so profile "0104" with deviceType "010D" gives LIGHT, but profile "C05E" falls to
        // UNKNOWN.
        device?:return DeviceType.UNKNOWN
        val profile = device.profile
        val deviceType = device.deviceType
        when(profile){
            "0104"->{
                when(deviceType.lowercase(Locale.ROOT)){
                    "0101","0100","0102","010d","010c"->return DeviceType.LIGHT
                    "0001","0103","0105","0104"-> return DeviceType.SWITCH
                    "0006","0051","010a"->return DeviceType.GENERIC
                    "0007"->return DeviceType.MEASURE
                    "0107","0106","9901"->return DeviceType.SENSOR
                    "0302"-> return DeviceType.SENSOR
                    "04e2","04e1"->return DeviceType.SENSOR
                    "0202","0203"->return DeviceType.CURTAIN
                    "0301"->return DeviceType.HVAC
                    "0003","0002"->return DeviceType.LIGHT
                   else->return DeviceType.UNKNOWN
                }
            }
            "c05e"->{
                // Under profile "c05e" only these two codes are recognised, and getLightType maps
                // them to RGBCCT ("0210") and CCT ("0220").
                when(deviceType.lowercase(Locale.ROOT)){
                    "0220","0210"->return DeviceType.LIGHT
                    else->return DeviceType.UNKNOWN
                }
            }
            else->return DeviceType.UNKNOWN
        }
    }

    fun getLightType(device:Device?):LightType{
        // A null device, null code or unlisted code falls to ONOFF rather than to an unknown kind;
        // "0220" in any case gives CCT.
        val di = device?.deviceType
        when(di?.lowercase(Locale.ROOT)){
            "0002"->return LightType.ONOFF
            "0003"->return LightType.DIM
            "010d"->return LightType.RGBCCT
            "0102"->return LightType.RGBCCT
            "0210"->return LightType.RGBCCT
            "0100"->return LightType.ONOFF
            "0101"->return LightType.DIM
            "010c"->return LightType.CCT
            "0220"->return LightType.CCT
            else->return LightType.ONOFF
        }
    }

    fun getHVACType(device:Device?):HVACType{
        // device!! throws NullPointerException on a null device, unlike the other functions here,
        // and a device without a TSL counts as NORMAL.
        val tsl = TslManager.getTsl(device!!.deviceID)
        tsl?:return HVACType.NORMAL
        val props = mutableListOf<String>()
        tsl.properties.forEach {
            props.add(it.identifier)
        }
        // VALVE needs all four identifiers at once; if any one is missing the device is NORMAL,
        // and repeated identifiers change nothing because only contains is checked.
        if(props.contains("BatteryPercentageRemaining") && props.contains("BatteryVoltage") && props.contains("ThermostatAntiFreezingTemperature")
            && props.contains("ThermostatBoostModeTime")){
            return HVACType.VALVE
        }
        return HVACType.NORMAL
    }

    fun getGenericType(device:Device?):GenericType{
        val di = device?.deviceType
        // "0006" and "0051" are the same codes that getDeviceType files under GENERIC, so a
        // GENERIC device gets SOCKET or GreenPower here.
        when(di?.lowercase(Locale.ROOT)){
            "010a"->return GenericType.SOCKET
            "0006"->return GenericType.GreenPower
            "0051"->return GenericType.SOCKET
            else->return GenericType.Unknown
        }
    }

    fun getSensorType(device:Device?):SensorType{
        val di = device?.deviceType
        // "0107" is split by exact productId: "HK-SENSOR-4IN1-A" gives Sensor4In1 and every other
        // product gives OccupancySensor.
        when(di?.lowercase(Locale.ROOT)){
            "0107"->return if(device?.productId=="HK-SENSOR-4IN1-A") SensorType.Sensor4In1 else SensorType.OccupancySensor
            "0106"->return SensorType.IlluminationSensor
            "04e2"->return SensorType.DoorSensor
            "04e1"->return SensorType.MotionSensor
            "9901"->return SensorType.HumiditySensor
            "0302"->return SensorType.TemperatureSensor
            else->return SensorType.Unknown
        }
    }

    /**
     * With isBitmap false, lights, meters, sockets, door sensors, curtains and thermostats get a
     * selector drawable; with true they get a plain mipmap. Every other kind gets the same mipmap
     * either way.
     */
    fun getDevicePic(device:Device?,isBitmap:Boolean = false):Int{
        // Only a null device gets the unknown image; an unrecognised profile or code gets other
        // instead.
        device?:return R.mipmap.unknown
        val profile = device.profile
        val deviceType = device.deviceType
        when(profile){
            "0104"->{
                // "0002" and "0003" also appear here as lights, matching getDeviceType.
                when(deviceType.lowercase(Locale.ROOT)){
                    "0101","0100","0102","010d","0002","0003","010c"->
                        return if(!isBitmap) R.drawable.light_selector else R.mipmap.light
                    "0001"->return R.mipmap.switch_pic
                    "0006"->{
                        val config = device.config
                        // A null config or any key type other than SWITCH_KEY_1 falls back to the
                        // generic switch picture.
                        if(config?.deviceType== Device.Config.CREATOR.SWITCH_KEY_1){
                            return R.mipmap.switch_one
                        }else{
                            return R.mipmap.switch_pic
                        }
                    }
                    "0007"->return if (isBitmap) R.mipmap.measure_power else R.drawable.measure_power_selector
                    "0103","0104","0105"->return R.mipmap.switch_pic
                    "0051","010a"->return if(isBitmap) R.mipmap.socket else R.drawable.socket_selector
                    "0107"->return if(device.productId=="HK-SENSOR-4IN1-A") R.mipmap.four_in_one else R.mipmap.sensor_occupancy
                    "0106"->return R.mipmap.sensor_illumination
                    "9901"->return R.mipmap.sensor_humidity
                    "0302"->return R.mipmap.sensor_temperature
                    "04e1"->return R.mipmap.sensor_motion
                    "04e2"->return if(isBitmap) R.mipmap.doorsensor else R.drawable.doorsensor_selector
                    "0202","0203"->return if(isBitmap) R.mipmap.curtain_1 else R.drawable.curtain_selector
                    "0301"->return if(isBitmap) R.mipmap.thermostat else R.drawable.thermostat_selector
                    else->return R.mipmap.other
                }
            }
            "c05e"->{
                when(deviceType.lowercase(Locale.ROOT)){
                    "0220","0210"->{
                        return if(!isBitmap) R.drawable.light_selector else R.mipmap.light
                    }
                    else->return R.mipmap.other
                }
            }
            else->return R.mipmap.other
        }
    }
}
