/*
 * Biorhythm settings: an enable flag, mode defaulting to 0, and a list of timed points.
 */
package com.lorralix.meribee.bean.mqttpub

import java.io.Serializable

data class BiorhythmParams(
    var dates: Int,
    var enable: Boolean,
    var mode: Int = 0,
    var points: ArrayList<BiorhythmPoint>,
) {
    /**
     * Level and colour temperature may be null.
     */
    data class BiorhythmPoint(
        var colorTemperature: Int?,
        var enable: Boolean,
        var level: Int?,
        var name: String,
        var startTime: String,
    ): Serializable
}
