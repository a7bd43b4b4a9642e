package com.lorralix.meribee.rootview.meview

import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceType

/** Every device of the gateway, listed as SensorsActivity lists sensors. */
class DevicesActivity : SensorsActivity() {
    override val listedType: DeviceType? = null
    override val titleRes = R.string.devices
    override val emptyRes = R.string.no_device_in_gateway
}
