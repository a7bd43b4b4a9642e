/*
 * Fills a sectioned device list: header entries show their name, and device entries show the
 * device name, an arrow and a type icon. Rows get no online-state styling.
 */
package com.lorralix.meribee.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.SectionDevice
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceTypeUtils

class SectionDeviceAdapter(sectionHeadResId: Int, layoutResId: Int, data: MutableList<SectionDevice>?) : BaseSectionQuickAdapter<SectionDevice, BaseViewHolder>(sectionHeadResId, layoutResId, data) {

    override fun convertHeader(holder: BaseViewHolder, item: SectionDevice) {
        holder.setText(R.id.headText, item.name)
    }

    override fun convert(holder: BaseViewHolder, item: SectionDevice) {
        // Device rows need a non-null device; an entry with a null device throws here.
        val deviceID = item.device!!.deviceID
        holder.setText(R.id.deviceName, DeviceNameUtils.getDeviceName(deviceID, context))
                .setImageResource(R.id.deviceFavorite, R.mipmap.next)
                .setImageResource(R.id.deviceIcon, DeviceTypeUtils.getDevicePic(item.device, true))
    }
}
