/*
 * Event reporting a device's result code for a message id, with optional biorhythm parameters; msg
 * defaults to the set tag, and the get tag must be passed.
 */
package com.lorralix.meribee.event

import com.lorralix.meribee.bean.mqttpub.BiorhythmParams

class BiorhythmEvent(
    val msgId: String,
    val deviceID: String,
    val code: Int,
    val biorhythm: BiorhythmParams? = null,
    override var msg: String = BiorhythmSetEvent) : BaseEvent(msg = msg){

    companion object {
        const val BiorhythmSetEvent = "BiorhythmSetEvent"
        const val BiorhythmGetEvent = "BiorhythmGetEvent"
    }
}
