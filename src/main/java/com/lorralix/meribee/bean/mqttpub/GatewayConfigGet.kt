package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

/**
 * The method is "ext.config.get" by default,
 * or "ext.config.delete" to delete the config.
 */
data class GatewayConfigGet(
    val id: String = MsgIdCreator.getMsgId(),
    val identifier: String,
    val method: String = "ext.config.get"
)

{
    /**
     * Pass as method to delete the named config instead of reading it.
     */
    companion object {
        // Method for deleting a gateway config
        const val GatewayConfigDelete = "ext.config.delete"
    }
}
