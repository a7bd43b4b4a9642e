/*
 * Binds a sectioned device list: header items show their section name, and device items show the
 * device's name, its icon and a check mark when isSelect is true.
 */
package com.lorralix.meribee.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.SectionDevice
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceTypeUtils

class MultipleAdapter(sectionHeadResId: Int, layoutResId: Int, data: MutableList<SectionDevice>)
    : BaseSectionQuickAdapter<SectionDevice, BaseViewHolder>(sectionHeadResId, layoutResId, data) {
    override fun convertHeader(holder: BaseViewHolder, item: SectionDevice) {
        holder.setText(R.id.headText, item.name)
    }

    override fun convert(holder: BaseViewHolder, item: SectionDevice) {
        // Device items must carry a device. The !! throws NullPointerException when device is
        // null.
        val sceneDeviceId = item.device!!.deviceID
        holder.setText(R.id.deviceName, DeviceNameUtils.getDeviceName(item.device, context))
                .setImageResource(R.id.deviceFavorite, R.mipmap.complete)
                .setImageResource(R.id.deviceIcon, DeviceTypeUtils.getDevicePic(item.device, true))
                .setVisible(R.id.deviceFavorite, item.isSelect)
    }
}
