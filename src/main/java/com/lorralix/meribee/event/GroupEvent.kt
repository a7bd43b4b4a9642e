/*
 * Signals a group message through BaseEvent; unlike most sibling events, msg has no default.
 */
package com.lorralix.meribee.event

class GroupEvent(override var msg: String) : BaseEvent(msg) {
    companion object {
        const val GroupGetAll = "GroupGetAll"
    }
}
