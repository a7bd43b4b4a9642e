/*
 * Binds a sectioned list for adding devices to a room. Headers name each section. Rows show a
 * device with a delete icon when the item is marked selected and an add icon otherwise. A device
 * whose type reads "null" is shown as an unknown device.
 */
package com.lorralix.meribee.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.SectionDevice
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceTypeUtils

class RoomDeviceAddAdapter(
    sectionHeadResId: Int,
    layoutResId: Int,
    data: MutableList<SectionDevice>
) : BaseSectionQuickAdapter<SectionDevice,BaseViewHolder>(
    sectionHeadResId,
    layoutResId,
    data
) {
    override fun convertHeader(helper: BaseViewHolder, item: SectionDevice) {

        // An empty name hides the header text. A named header is made visible again in case a
        // recycled holder had hidden it, then hidden once more when the section's size is 0.
        if (item.name.isEmpty()) {
            helper.setGone(R.id.headText, true)
            println(" 影城")
        } else {
            helper.setVisible(R.id.headText, true)
            helper.setText(R.id.headText, item.name)
            if (item.size == 0) {
                helper.setGone(R.id.headText, true)
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: SectionDevice) {
        // Every non-header item must carry a device; a null one throws here.
        val device = item.device!!
        var deviceIcon = helper.getView<ImageView>(R.id.deviceIcon)
        var deleteIc = helper.getView<ImageView>(R.id.deviceHandel)

        if (item.isSelect) {
            deleteIc.setImageResource(R.mipmap.delete)
        } else {
            deleteIc.setImageResource(R.mipmap.device_add)
        }

        // The type is compared with the text "null", not with a Kotlin null, and that case gets
        // the unknown icon and name.
        if (device.deviceType == "null") {
            deviceIcon.setImageResource(R.mipmap.unknown)
            helper.setText(R.id.deviceName, R.string.unknown_device)
        } else {
            deviceIcon.setImageResource(DeviceTypeUtils.getDevicePic(device,true))
            helper.setText(R.id.deviceName, DeviceNameUtils.getDeviceName(device, context))
        }
    }
}
