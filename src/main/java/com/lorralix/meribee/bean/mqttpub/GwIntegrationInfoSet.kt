/*
 * Holds a main gateway ID, a mixName and a sub list. The id is a fresh MsgIdCreator value for each
 * instance unless one is given.
 */
package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

data class GwIntegrationInfoSet(
    val id: String = MsgIdCreator.getMsgId(), // 消息Id
    val mainDeviceID: String, // 网关的 DeviceID
    val method: String = "set.gateway.main", // 固定为此值
    val mixName: String,
    val subList: ArrayList<String>
)
