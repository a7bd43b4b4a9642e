/*
 * Gateway reset request that shares the thing.gateway.init method with GatewayInfoGet but adds a
 * reset type.
 */
package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

/**
 * Reset the gateway, type : Standard,EraseAllData
 */
data class GatewayReset(
    val id: String = MsgIdCreator.getMsgId(),
    val deviceID: String,
    val type: String,
    val method: String = "thing.gateway.init"
)

{
    /**
     * Values for the type field.
     */
    companion object {
        const val type_Standard = "Standard"
        const val type_EraseAllData = "EraseAllData"
    }
}
