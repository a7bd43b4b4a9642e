/*
 * Reports a pass or fail result for the request identified by msgId.
 */
package com.lorralix.meribee.event

class InstallCodeEvent(
    val msgId: String,
    val result: Boolean,
    override var msg: String = InstallCodeEvent
) : BaseEvent(msg) {
    companion object {
        const val InstallCodeEvent = "InstallCodeEvent"
    }
}
