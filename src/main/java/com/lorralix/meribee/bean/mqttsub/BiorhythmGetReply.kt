/*
 * A reply that pairs a code, ids and a method with nested biorhythm settings.
 */
package com.lorralix.meribee.bean.mqttsub

import com.lorralix.meribee.bean.mqttpub.BiorhythmParams

data class BiorhythmGetReply(
    val code: Int,
    val `data`: Data,
    val id: String,
    val deviceID: String,
    val method: String
) {
    /**
     * Because it is named Data, this nested class shadows the package-level scene-list Data inside
     * this reply.
     */
    data class Data(
        val biorhythmJson: BiorhythmParams
    )
}
