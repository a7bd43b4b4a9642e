/*
 * Integer thermostat system-mode codes; the values are not contiguous, jumping from 1 to 4, then
 * 8.
 */
package com.lorralix.meribee.bean

object ThermostatSystemMode {
    const val Mode_Off = 0
    const val Mode_Auto = 1
    const val Mode_Manual = 4
    const val Mode_Dry = 8
    const val Mode_Sleep = 9
}
