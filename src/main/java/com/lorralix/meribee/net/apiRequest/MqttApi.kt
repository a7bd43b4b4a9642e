/*
 * Wraps arbitrary JSON content with a destination string and an async flag that defaults to false.
 */
package com.lorralix.meribee.net.apiRequest

import com.google.gson.JsonElement

data class MqttApi(
    val async : Boolean = false ,
    val mqttMessage : MqttMessage
){
    data class MqttMessage(
        val content: JsonElement ,
        val destination: String = ""
    )
}
