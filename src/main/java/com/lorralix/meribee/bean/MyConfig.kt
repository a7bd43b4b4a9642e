/*
 * Keeps process-wide settings in one singleton: constant string keys and millisecond timeouts,
 * plus mutable session state (user, gateway, token, role, connection flags, message-id map) that
 * any caller can read or overwrite.
 */
package com.lorralix.meribee.bean

import com.lorralix.meribee.interfaces.MessageSend
import com.lorralix.meribee.net.apiResponse.User
import com.lorralix.meribee.utils.MqttTopicUtils

object MyConfig {
    const val Bearer = "Bearer"
    const val TOKEN = "token"
    const val REFRESH_TOKEN = "refresh_token"
    const val USER_EMAIL = "user_email"
    const val USER_ID = "user_id"
    const val GATEWAY_NAME = "GatewayUsername_"
    const val GATEWAY_PWD = "GatewayPassword_"
    const val ADD_GATEWAY_MSG = "Add_Gateway_"
    const val LAST_GATEWAY_ID = "last_gateway_id"
    const val LAST_UPDATE = "latestUpdated"
    /**
     * Both timeouts are in milliseconds: 8000 and 30000.
     */
    const val TIMEOUT_8 = 8 * 1000L
    const val TIMEOUT_30 = 30 * 1000L


    var user: User? = null
    var isLocal: Boolean = true
    var current_gateway_id: String = ""


    var currentGatewayBean: GatewayBean? = null
    var currentToken: String = ""
    var currentRole: String = "owner"
    /**
     * 86,400,000 is computed as an Int, which fits, then widened to Long.
     */
    const val OneDay = (24 * 60 * 60 * 1000).toLong()


    var isConnect = false
    var isGwConnect = true

    var channel = ""
    /**
     * Defaults to the MqttTopicUtils object; reassigning it swaps the sender for every later
     * reader.
     */
    var messageSend: MessageSend = MqttTopicUtils


    const val AppKey = "YOUR_APP_KEY"
    const val AppSecret = "YOUR_APP_SECRET"
    const val AppUUID = "App_UUID"

    const val AppMqttUsername = "AppMqttUsername"
    const val AppMqttPassword = "AppMqttPassword"
    const val AppMqttEndpoint = "AppMqttEndpoint"
    const val AppMqttClientID = "AppMqttClientID"

    var getAllDeviceMsgId = ""
    val MsgIdDeviceIdMap = hashMapOf<String, String>()


}
