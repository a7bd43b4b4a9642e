/*
 * Carries an integer mode, which is a var, so receivers can reassign it.
 */
package com.lorralix.meribee.event

class ModeEvent(var mode: Int, override var msg: String = Mode_Event) : BaseEvent(msg) {
    companion object {
        const val Mode_Event = "ModeEvent"
    }
}
