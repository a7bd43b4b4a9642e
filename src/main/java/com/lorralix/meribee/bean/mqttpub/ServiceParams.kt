/*
 * Groups small parameter holders, one per device property, with capitalized field names; Level,
 * HueAndSaturation and ColorTemperature default TransitionTime to 0 when omitted.
 */
package com.lorralix.meribee.bean.mqttpub

object ServiceParams {

    data class Level(
        val Level: Int,
        val TransitionTime: Int = 0
    )

    data class Percentage(
        val Percentage: Int
    )

    data class StartUpOnOff(
        val StartUpOnOff: Int
    )

    data class Power(
        val ActivePower_User: Int
    )

    data class OnOffTransitionTime(
        val OnOffTransitionTime: Int
    )

    /**
     * The ArrayList is mutable, so callers can still add IDs after construction.
     */
    data class SwitchBind(
        val DestDeviceIds: ArrayList<String>
    )

    /**
     * For example, Hue 127 maps to about 180° (127/254 × 360), and Saturation 127 maps to about
     * 50%.
     */
    data class HueAndSaturation(
        // 0~254，映射到色度0~360
        val Hue: Int,
        // 0~254，映射到饱和度0~100%
        val Saturation: Int,
        val TransitionTime: Int = 0
    )

    data class ColorTemperature(
        val ColorTemperature: Int,
        val TransitionTime: Int = 0
    )

    /**
     * Every field is nullable, so a caller can leave any setpoint or mode unset.
     */
    data class ThermostatTargetSet(
        val ThermostatUnoccupiedHeatingSetpoint: Float?,
        // 0：off，4：heat
        val ThermostatSystemMode: Int?,
        val ThermostatOccupiedHeatingSetpoint: Float?,
    )
}
