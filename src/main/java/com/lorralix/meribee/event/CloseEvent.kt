/*
 * Event with no payload whose msg defaults to the CloseEvent tag.
 */
package com.lorralix.meribee.event

class CloseEvent (
    override var msg: String = CloseEvent
    ) : BaseEvent( msg = msg) {

    companion object {
        const val CloseEvent = "CloseEvent"
    }
}
