/*
 * Event whose message string names a service or socket state: service start, connected,
 * disconnected or connection failed.
 */
package com.lorralix.meribee.event

class WebSocketServiceEvent(override var msg: String) : com.lorralix.meribee.event.BaseEvent(msg) {
    companion object {
        const val Service_Start = "Service_Start"
        const val WebSocket_Connected = "WebSocket_Connected"
        const val WebSocket_Disconnected = "WebSocket_Disconnected"
        const val WebSocket_Connect_failed = "WebSocket_Connect_failed"
    }
}
