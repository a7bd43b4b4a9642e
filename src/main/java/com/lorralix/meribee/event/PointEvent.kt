/*
 * Carries one biorhythm point together with an integer action code.
 */
package com.lorralix.meribee.event

import com.lorralix.meribee.bean.mqttpub.BiorhythmParams

class PointEvent(val point: BiorhythmParams.BiorhythmPoint, val handle: Int, override var msg: String = Point_Event) : BaseEvent(msg) {
    companion object {
        const val Point_Event = "PointEvent"
        /**
         * handle takes one of these values to say whether the point was added, deleted or edited.
         */
        const val handle_add = 1
        const val handle_delete = 2
        const val handle_edit = 3
    }
}
