/*
 * Event tying a device id to a message string, such as the TslUpdate key.
 */
package com.lorralix.meribee.event

class TslEvent(val deviceId: String, override var msg: String) : BaseEvent(msg) {
    companion object {
        const val TslUpdate = "TslUpdate"
    }
}
