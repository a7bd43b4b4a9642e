/*
 * Holds a clock-sync request for one device; when not given, the id comes from MsgIdCreator.msgId
 * and the time is the current epoch milliseconds as text, taken when the object is built.
 */
package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

data class SyncTime(
    val deviceID: String,
    val id: String = MsgIdCreator.msgId,
    val method: String = "clocksync.service",
    val time: String = System.currentTimeMillis().toString(),
)
