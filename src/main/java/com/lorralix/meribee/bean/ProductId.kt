/*
 * Groups product identifier strings as compile-time constants, so callers share one spelling of
 * each.
 */
package com.lorralix.meribee.bean

object ProductId {
    const val HK_SENSOR_OC_A = "HK-SENSOR-OC-A"
    const val HK_ZD_DIM_A = "HK-ZD-DIM-A"
    const val HK_ZD_CCT_A = "HK-ZD-CCT-A"
    const val HK_ZD_RGB_A = "HK-ZD-RGB-A"
    const val HK_ZD_RGBCCT_A = "HK-ZD-RGBCCT-A"
    const val HK_LN_SOCKET_A = "HK-LN-SOCKET-A"
}
