/*
 * Builds a "thing.scenes.enum" message; id calls MsgIdCreator.getMsgId() at each construction
 * unless supplied.
 */
package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

data class GetAllScene(
    val deviceID: String,
    val id: String  = MsgIdCreator.getMsgId(),
    val method: String ="thing.scenes.enum",
    val version: String ="1.0"
)
