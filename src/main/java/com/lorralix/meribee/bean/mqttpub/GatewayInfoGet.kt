/*
 * Query request to a gateway where the method field picks what is read or triggered.
 */
package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

data class GatewayInfoGet(
    val id: String = MsgIdCreator.getMsgId(),
    val deviceID: String,
    /**
     * gateway.status.get by default;
     * also gateway.zigbee.network.get, device.status.get or thing.gateway.init
     */
    val method: String = "gateway.status.get"
)

{
    /**
     * Other values for method, passed in place of the status-get default.
     */
    companion object {
        const val gatewayNetworkGet = "gateway.zigbee.network.get"
        const val deviceStatus = "device.status.get"
        /**
         * Same method string as GatewayReset's default, which additionally carries a type.
         */
        const val gatewayInit = "thing.gateway.init"
    }
}
