/*
 * Event carrying a success flag and an optional message id, tagged ConfigMsg by default.
 */
package com.lorralix.meribee.event

class ConfigEvent (
    val msgId: String = "",
    val success: Boolean,
    override var msg: String = ConfigMsg
    ) : BaseEvent( msg = msg) {

    companion object {
        const val ConfigMsg = "ConfigMsg"
    }
}
