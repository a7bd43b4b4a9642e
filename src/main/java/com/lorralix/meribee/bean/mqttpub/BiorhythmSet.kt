/*
 * Models a device.biorhythm.set request for one device, carrying BiorhythmParams and a message id
 * from MsgIdCreator.
 */
package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

data class BiorhythmSet(
    val deviceID: String,
    val id: String = MsgIdCreator.msgId,
    val method: String = "device.biorhythm.set",
    var params: BiorhythmParams
)
