package com.lorralix.meribee.rootview.meview

import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceType

/** The gateway's wall switches, listed as SensorsActivity lists sensors. */
class SwitchesActivity : SensorsActivity() {
    override val listedType: DeviceType? = DeviceType.SWITCH
    override val titleRes = R.string.switches
    override val emptyRes = R.string.no_switch_in_gateway
}
