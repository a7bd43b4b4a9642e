/*
 * Reply with one destination string; it stays null when the field is absent.
 */
package com.lorralix.meribee.net.apiResponse

data class MqttApiResponse(
    val destination: String?
)
