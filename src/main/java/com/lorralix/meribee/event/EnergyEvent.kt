/*
 * Event carrying an integer type and an id, tagged EnergyEvent by default.
 */
package com.lorralix.meribee.event

class EnergyEvent(
    val type: Int,
    val id: String,
    override var msg: String = EnergyEvent,
) :
    BaseEvent(msg = msg){
    companion object {
        const val EnergyEvent = "EnergyEvent"
    }

}
