/*
 * Reports a switch bind, unbind or bound-ids result, and every field is required. ids holds the
 * caller's list instance, not a copy.
 */
package com.lorralix.meribee.event

class SwitchEvent(
    val deviceId: String,
    val code: Int,
    val ids: ArrayList<String>,
    val msgId: String,
    override var msg: String
) : BaseEvent(msg) {
    companion object {
        const val SwitchBind = "SwitchBind"
        const val SwitchUnbind = "SwitchUnbind"
        const val SwitchBoundIdsGet = "SwitchBoundIdsGet"
    }
}
