/*
 * Generic request that downloads a config payload of any type to the gateway under a named
 * identifier.
 */
package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

data class GatewayConfig<T>(
    val id: String = MsgIdCreator.getMsgId(),
    /**
     * Name of the config, e.g. [Timezone]
     */
    val identifier: String,
    val json: T,
    val method: String = "ext.config.download"
)

{
    companion object {
        /**
         * Identifier string for the timezone config.
         */
        const val Timezone = "Timezone"
    }
}
