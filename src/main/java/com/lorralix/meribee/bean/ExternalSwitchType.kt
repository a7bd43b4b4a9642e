/*
 * Integer codes for three external switch kinds, numbered 0 through 2.
 */
package com.lorralix.meribee.bean

object ExternalSwitchType {
    const val push_button_switch = 0
    const val normal_onoff_switch = 1
    const val way3_switch = 2
}
