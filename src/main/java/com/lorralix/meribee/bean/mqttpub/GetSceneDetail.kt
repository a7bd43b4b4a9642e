/*
 * Builds a "thing.scenes.get" message; sceneIdentifier comes after defaulted fields, so callers
 * pass it by name to keep those defaults.
 */
package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

data class GetSceneDetail  (
    val deviceID: String,
    val id: String= MsgIdCreator.getMsgId(),
    val method: String = "thing.scenes.get",
    val version: String = "1.0",
    val sceneIdentifier: String
)
