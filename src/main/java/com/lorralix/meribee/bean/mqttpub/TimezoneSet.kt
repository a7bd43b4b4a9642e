/*
 * Holds a timezone-set request for one device; zone and LocationID stay null unless the caller
 * passes them.
 */
package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

data class TimezoneSet(
    val deviceID : String,
    val id: String = MsgIdCreator.msgId,
    val method: String = "ext.zone.set",
    val zone: String? = null,
    val LocationID: String? = null
)
