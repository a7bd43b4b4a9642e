/*
 * Reply of getMqttAuth: the four values LoadingActivity stores and then uses for connecting to
 * MQTT.
 */
package com.lorralix.meribee.net.apiResponse

data class MqttAuthResponse(
    val mqttAuth: MqttAuth
) {
    data class MqttAuth(
        val endpoint: String,
        val username: String,
        val password: String,
        val clientId: String
    )
}
