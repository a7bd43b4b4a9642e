/*
 * One row of the energy target list: a named header, or an entry whose type selects the all, room
 * or device variant.
 */
package com.lorralix.meribee.rootview.energyview

import com.chad.library.adapter.base.entity.SectionEntity
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.bean.mqttsub.GroupGetAllResponse

data class EnergySectionDevice(val device: Device? = null,val room:GroupGetAllResponse.Group? = null, val  name:String = "",val type:Int = 0,override val isHeader: Boolean = false):
    SectionEntity {
    companion object{
        /**
         * Headers keep the default type 0, but isHeader is checked before type.
         */
        val type_All = 0
        val type_Room = 1
        val type_Device = 2
    }
}
