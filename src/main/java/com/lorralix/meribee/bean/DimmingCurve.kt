/*
 * Integer codes naming a dimming curve: one linear, two logarithmic.
 */
package com.lorralix.meribee.bean

object DimmingCurve {
    const val Linear = 0
    const val Logarithmic_gamma_1_5 = 15
    const val Logarithmic_gamma_1_8 = 18
}
