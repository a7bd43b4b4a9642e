/*
 * Groups single-field data classes, one per thermostat or dimming property, each field named
 * exactly like its property key. Each class wraps just one value, so a caller picks the class that
 * matches the property it sets.
 */
package com.lorralix.meribee.bean.mqttpub

object PropertyParams {
    /**
     * Only this setpoint is nullable, so it can be built without a value, unlike the unoccupied
     * setpoint below.
     */
    data class  ThermostatTargetTemperatureOccupied(
        val ThermostatOccupiedHeatingSetpoint: Float?,
    )

    data class  ThermostatTargetTemperatureUnoccupied(
        val ThermostatUnoccupiedHeatingSetpoint: Float,
    )

    data class ThermostatTargetMode(
        val ThermostatSystemMode: Int
    )
    data class ThermostatAwayMode(
        val ThermostatAwayMode:Int
    )

    data class ThermostatBoostModeTime(
        val ThermostatBoostModeTime:Int
    )

    /**
     * Holds an Int, whereas both heating setpoints above are Float.
     */
    data class ThermostatAntiFreezingTemperature(
        val ThermostatAntiFreezingTemperature:Int
    )

    data class  ThermostatKeypadLockout(
        val  ThermostatKeypadLockout:Int
    )

    data class ThermostatTemperatureDisplayMode(
        val ThermostatTemperatureDisplayMode:Int
    )

    data class DimmingCurve(
        val DimmingCurve: Int
    )

    data class ExternalSwitchType(
        val ExternalSwitchType:Int
    )

    data class FrequencyForPWM(
        val FrequencyForPWM:Int
    )
}
