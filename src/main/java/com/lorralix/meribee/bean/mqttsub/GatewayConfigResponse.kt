/*
 * Pairs a code and ids with a nullable, untyped Gson JsonObject payload.
 */
package com.lorralix.meribee.bean.mqttsub

import com.google.gson.JsonObject

data class GatewayConfigResponse(
    val code: Int,
    val `data`: JsonObject?,
    val id: String,
    val identifier: String
)
