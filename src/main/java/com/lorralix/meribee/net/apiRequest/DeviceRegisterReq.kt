/*
 * Wraps one required DeviceDetail, whose own fields may all still be null.
 */
package com.lorralix.meribee.net.apiRequest

data class DeviceRegisterReq(
    val deviceDetail: DeviceDetail
)
