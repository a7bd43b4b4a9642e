package com.lorralix.mqttpart.service

import android.content.Context
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * An MQTT client of the app, over Paho's MqttAsyncClient; nothing is persisted.
 */
class MqttAndroidClient(context: Context, val serverURI: String, clientId: String) {
    private val client = MqttAsyncClient(serverURI, clientId, MemoryPersistence())

    val isConnected: Boolean
        get() = client.isConnected

    fun setCallback(callback: MqttCallback?) {
        client.setCallback(callback)
    }

    /** The app sends requests in bursts (one per device after a login); Paho's default window of 10 unacknowledged
     *  publishes would refuse the rest while the broker's acknowledgements are on their way, so the window is wider. */
    fun connect(options: MqttConnectOptions?, userContext: Any?, callback: IMqttActionListener): IMqttToken =
        client.connect((options ?: MqttConnectOptions()).apply { maxInflight = maxOf(maxInflight, 1000) }, userContext, callback)

    fun publish(topic: String, payload: ByteArray, qos: Int, retained: Boolean): IMqttDeliveryToken =
        client.publish(topic, payload, qos, retained)

    fun subscribe(topic: String, qos: Int): IMqttToken = client.subscribe(topic, qos)

    fun unsubscribe(topic: String): IMqttToken = client.unsubscribe(topic)

    fun unsubscribe(topics: Array<String>): IMqttToken = client.unsubscribe(topics)

    fun disconnect(): IMqttToken = client.disconnect()
}
