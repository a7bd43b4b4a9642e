/*
 * Reports a reply carrying an id and a code that may be null.
 */
package com.lorralix.meribee.event

class ServiceSetReplyEvent(
    val id: String,
    val code: Int?,
    override var msg: String = ServiceSetReplyEvent
) : BaseEvent(msg) {
    companion object {
        const val ServiceSetReplyEvent = "ServiceSetReplyEvent"
    }
}
