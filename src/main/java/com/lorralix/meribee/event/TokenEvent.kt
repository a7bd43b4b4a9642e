/*
 * Event whose message string defaults to the single TokenEvent key.
 */
package com.lorralix.meribee.event

class TokenEvent(override var msg: String = TokenEvent) : BaseEvent(msg) {
    companion object {
        const val TokenEvent = "TokenEvent"
    }
}
