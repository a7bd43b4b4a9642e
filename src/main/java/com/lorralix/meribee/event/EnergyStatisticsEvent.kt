/*
 * Event wrapping an optional energy statistics response; msg defaults to the get tag, the only tag
 * defined here.
 */
package com.lorralix.meribee.event

import com.lorralix.meribee.bean.mqttsub.EnergyStatisticsResponse

class EnergyStatisticsEvent (
    val energyStatisticsResponse: EnergyStatisticsResponse? = null,
    override var msg: String = EnergyStatisticsGet
    ) : BaseEvent( msg = msg) {

    companion object {
        const val EnergyStatisticsGet = "EnergyStatisticsGet"
    }
}
