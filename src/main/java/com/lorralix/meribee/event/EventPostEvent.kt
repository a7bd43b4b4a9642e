/*
 * Event naming a device, a message id and an identifier, tagged EventPostEvent by default.
 */
package com.lorralix.meribee.event

class EventPostEvent(
    val msgId: String,
    val deviceID: String,
    val identifier: String,
    override var msg: String = EventPostEvent) : BaseEvent(msg = msg){

    companion object {
        const val EventPostEvent = "EventPostEvent"
    }
}
