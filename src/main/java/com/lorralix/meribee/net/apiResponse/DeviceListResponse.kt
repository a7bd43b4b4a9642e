/*
 * Pairs a list of CloudDeviceResponse entries with a single userId string.
 */
package com.lorralix.meribee.net.apiResponse

data class DeviceListResponse(
    val list: List<CloudDeviceResponse>,
    val userId: String
)
