/*
 * Holds one required client id string, the only field of this request.
 */
package com.lorralix.meribee.net.apiRequest

data class MqttAuthRequest(
    val clientId:String
)
