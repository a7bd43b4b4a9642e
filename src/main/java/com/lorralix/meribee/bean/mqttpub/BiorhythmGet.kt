/*
 * Requests a device's biorhythm settings; each instance takes its own message id.
 */
package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

data class BiorhythmGet (
    val deviceID: String,
    val id: String = MsgIdCreator.getMsgId(),
    val method: String = "device.biorhythm.get",
)
