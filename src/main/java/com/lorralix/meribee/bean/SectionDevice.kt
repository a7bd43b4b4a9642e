/*
 * Wraps a device, or a header row when isHeader is true, as a sectioned-list entry with selection
 * state.
 */
package com.lorralix.meribee.bean

import com.chad.library.adapter.base.entity.SectionEntity
import com.lorralix.meribee.bean.mqttsub.Device

data class  SectionDevice(val device: Device? = null,
                          var name: String = "", var isSelect: Boolean = false,var size: Int=0, override val isHeader: Boolean=false) : SectionEntity {

}
