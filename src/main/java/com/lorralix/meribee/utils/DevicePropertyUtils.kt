/*
 * Turns a device id and one setting value into a DeviceSet message for thermostat, dimming,
 * switch-type and PWM settings. Each method wraps its value in the matching PropertyParams type
 * and serializes it with a fresh Gson and JsonParser. It then passes only the id and the resulting
 * tree, so any other DeviceSet fields keep their defaults. The methods share no state and can be
 * called in any order.
 */
package com.lorralix.meribee.utils

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.lorralix.meribee.bean.mqttpub.DeviceSet
import com.lorralix.meribee.bean.mqttpub.PropertyParams

/**
 * Builds DeviceSet messages. Each params value is the Gson JSON of one PropertyParams object,
 * parsed back into a JsonElement tree. The JSON field names therefore come from PropertyParams,
 * not from these methods.
 */
object DevicePropertyUtils {
    /**
     * The Float passes through unchanged, and no rounding or range check happens before Gson
     * writes it.
     */
    fun setThermostatTargetTemperatureOccupied(deviceId: String, target: Float): DeviceSet {
        return DeviceSet(
            deviceId,
            params = JsonParser().parse(Gson().toJson(PropertyParams.ThermostatTargetTemperatureOccupied(target)))
        )
    }

    fun setThermostatTargetTemperatureUnoccupied(deviceId: String, target: Float): DeviceSet {
        return DeviceSet(
            deviceId,
            params = JsonParser().parse(Gson().toJson(PropertyParams.ThermostatTargetTemperatureUnoccupied(target)))
        )
    }

    fun setThermostatTemperatureDisplayMode(deviceId: String, target: Int): DeviceSet {
        return DeviceSet(
            deviceId,
            params = JsonParser().parse(Gson().toJson(PropertyParams.ThermostatTemperatureDisplayMode(target)))
        )
    }

    /**
     * The mode value goes into ThermostatTargetMode, not a class named after this method, so its
     * JSON field name comes from that class.
     */
    fun setThermostatMode(deviceId: String, mode: Int): DeviceSet {
        return DeviceSet(
            deviceId,
            params = JsonParser().parse((Gson().toJson(PropertyParams.ThermostatTargetMode(mode))))
        )
    }

    fun setThermostatAwayMode(deviceId: String, mode: Int): DeviceSet {
        return DeviceSet(
            deviceId,
            params = JsonParser().parse(Gson().toJson(PropertyParams.ThermostatAwayMode(mode)))
        )
    }

    /**
     * time is sent as the raw Int, with no unit conversion here.
     */
    fun setThermostatBoostModeTime(deviceId: String, time: Int): DeviceSet {
        return DeviceSet(
            deviceId,
            params = JsonParser().parse(Gson().toJson(PropertyParams.ThermostatBoostModeTime(time)))
        )
    }

    fun setThermostatAntiFreezingTemperature(deviceId: String, time: Int): DeviceSet {
        return DeviceSet(
            deviceId,
            params = JsonParser().parse(Gson().toJson(PropertyParams.ThermostatAntiFreezingTemperature(time)))
        )
    }

    fun setThermostatKeypadLockout(deviceId: String, time: Int): DeviceSet {
        return DeviceSet(
            deviceId,
            params = JsonParser().parse(Gson().toJson(PropertyParams.ThermostatKeypadLockout(time)))
        )
    }

    /**
     * No range is checked on curve, type or the other Int inputs in this file; whatever the caller
     * passes is serialized as it is.
     */
    fun setDimmingCurve(deviceId: String, curve: Int): DeviceSet {
        return DeviceSet(
            deviceId,
            params = JsonParser().parse(Gson().toJson(PropertyParams.DimmingCurve(curve)))
        )
    }

    fun setExternalSwitchType(deviceId: String, type: Int): DeviceSet {
        return DeviceSet(
            deviceId,
            params = JsonParser().parse(Gson().toJson(PropertyParams.ExternalSwitchType(type)))
        )
    }

    fun setFrequencyForPWM(deviceId: String, type: Int): DeviceSet {
        return DeviceSet(
            deviceId,
            params = JsonParser().parse(Gson().toJson(PropertyParams.FrequencyForPWM(type)))
        )
    }
}
