/*
 * Event reporting a reply code for a message id, tagged AddReplyEvent by default.
 */
package com.lorralix.meribee.event

class AddReplyEvent(
    val msgId: String,
    val code: Int,
    override var msg: String = AddReplyEvent
) : BaseEvent(msg = msg) {

    companion object {
        const val AddReplyEvent = "AddReplyEvent"
    }
}
