package com.lorralix.mqttpart

/**
 * What MyMqttService reports about its connection and the messages it receives.
 */
interface MqttListener {
    fun connectComplete(reconnect: Boolean, serverURI: String)

    fun onSuccess()

    fun onFailure(exception: Throwable?)

    fun connectionLost(cause: Throwable?)

    fun deliverComplete()

    fun messageArrived(topic: String?, payload: String?)
}
