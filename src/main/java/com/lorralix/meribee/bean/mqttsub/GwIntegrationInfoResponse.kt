/*
 * Wraps a GwIntegrationInfo with the reply's code, id and method fields.
 */
package com.lorralix.meribee.bean.mqttsub

data class GwIntegrationInfoResponse(
    val code: Int,
    val data: GwIntegrationInfo,
    val id: String,
    val method: String
)
