/*
 * Reports MQTT connection state; msg has no default, so callers pass one of the three companion
 * strings.
 */
package com.lorralix.meribee.event

class MqttConnectEvent(override var msg: String) : BaseEvent(msg) {
    companion object {
        val MQTT_CONNECTED = "mqtt connected"
        val MQTT_CONNECT_LOST = "mqtt connect lost"
        val MQTT_CONNECT_FAIL = "mqtt connect fail"
    }
}
