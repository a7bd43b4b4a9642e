/*
 * Response carrying a non-null AssistantInfo payload with its code, deviceID, id and method.
 */
package com.lorralix.meribee.bean.mqttsub

import com.lorralix.meribee.bean.AssistantInfo

data class GetAssistantResponse(
    val code: Int,
    val `data`: AssistantInfo,
    val deviceID: String,
    val id: String,
    val method: String
)
