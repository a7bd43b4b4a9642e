/*
 * Wraps one Firmware record, with its md5, size, URLs and version, under the firmware field.
 */
package com.lorralix.meribee.net.apiResponse

data class OtaResponse(
    val firmware: Firmware
)
