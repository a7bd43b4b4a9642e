/*
 * Wraps a non-null GetAssistantResponse, and msg defaults to the companion key that shares the
 * class name.
 */
package com.lorralix.meribee.event

import com.lorralix.meribee.bean.mqttsub.GetAssistantResponse

class HomeAssistantEvent(
    val response: GetAssistantResponse,
    override var msg: String = HomeAssistantEvent
) : BaseEvent(msg) {
    companion object {
        const val HomeAssistantEvent = "HomeAssistantEvent"
    }
}
