/*
 * Builds a gateway restore request around one nested Data value, and takes its id from
 * MsgIdCreator.getMsgId() when none is passed.
 */
package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

/**
 * Restores a gateway from a backup archive.
 */
data class GwBackUpRestore(
    val data: Data,
    val deviceID: String,
    val id: String = MsgIdCreator.getMsgId(),
    val method: String = "gateway.backup.restore",
) {
    /**
     * Keeps the archive's url, size and md5 together as one nested value inside the request.
     */
    data class Data(
        val md5: String,
        val size: Long,
        val url: String,
    )
}
