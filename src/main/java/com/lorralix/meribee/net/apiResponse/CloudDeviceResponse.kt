/*
 * Describes one device, where params stays an untyped Gson JsonElement and accessRole may be null.
 */
package com.lorralix.meribee.net.apiResponse

import com.google.gson.JsonElement

data class CloudDeviceResponse(
    val deviceId: String,
    val params: JsonElement,
    val status: String,
    val friendlyName: String,
    val accessRole: String?
)
