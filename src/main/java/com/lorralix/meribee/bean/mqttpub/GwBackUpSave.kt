package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

/**
 * Asks a gateway to save a backup.
 */
data class GwBackUpSave(
    val deviceID: String,
    val id: String = MsgIdCreator.getMsgId(),
    val method: String = "gateway.backup.save",
)
