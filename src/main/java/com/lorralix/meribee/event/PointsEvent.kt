/*
 * Carries only its msg key, which defaults to Points_Event, and no payload.
 */
package com.lorralix.meribee.event

class PointsEvent(override var msg: String = Points_Event) : BaseEvent(msg) {
    companion object {
        const val Points_Event = "PointsEvent"
    }
}
