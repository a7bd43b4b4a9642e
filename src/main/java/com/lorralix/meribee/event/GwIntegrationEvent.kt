/*
 * Reports the outcome of getting, setting or being notified of gateway integration info. Unlike
 * most sibling events, result, msgId and msg have no defaults, so every caller must pass them.
 */
package com.lorralix.meribee.event

import com.lorralix.meribee.bean.mqttsub.GwIntegrationInfoResponse

class GwIntegrationEvent(
    val response: GwIntegrationInfoResponse? = null,
    val result: Boolean,
    val msgId: String,
    override var msg: String
) : BaseEvent(msg) {
    companion object {
        const val GwIntegrationEvent_GetInfo = "GwIntegrationEvent_GetInfo"
        const val GwIntegrationEvent_SetInfo = "GwIntegrationEvent_SetInfo"
        const val GwIntegrationEvent_Notify = "GwIntegrationEvent_Notify"
    }
}
