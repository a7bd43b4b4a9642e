/*
 * Carries gateway messages through BaseEvent, with msg set to one of the companion keys and
 * defaulting to GatewayVersion.
 */
package com.lorralix.meribee.event

import com.lorralix.meribee.bean.mqttsub.GetGwVersionResponse

/**
 * Any field not passed keeps its default: an empty string, false, or a null gwVersionResponse.
 */
class GatewayEvent(
    val gwVersionResponse: GetGwVersionResponse? = null,
    val msgId: String = "",
    val deviceId: String = "",
    val connectSuccess: Boolean = false,
    override var msg: String = GatewayVersion
) : BaseEvent(msg) {
    companion object {
        const val GatewayVersion = "GatewayVersion"
        const val GatewayReset = "GatewayReset"
        const val GatewayNetworkSet = "GatewayNetworkSet"
        const val GatewayNetworkGet = "GatewayNetworkGet"
        const val GatewayName = "GatewayName"
        const val GatewayAdd = "GatewayAdd"
        const val GatewayOnline = "GatewayOnline"
        const val GatewayOffline = "GatewayOffline"
        const val GatewayChange = "GatewayChange"
    }
}
