/*
 * Fills a sectioned device list: header entries show only their name, and device entries show the
 * device name, an arrow and a type icon. Device rows then mark the device offline or online
 * through the name's text colour and the icon's selected state.
 */
package com.lorralix.meribee.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.SectionDevice
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceTypeUtils

class SceneSelectDeviceAdapter(sectionHeadResId: Int, layoutResId: Int, data: MutableList<SectionDevice>?) :
        BaseSectionQuickAdapter<SectionDevice, BaseViewHolder>(sectionHeadResId, layoutResId, data) {

    override fun convertHeader(holder: BaseViewHolder, item: SectionDevice) {
        holder.setText(R.id.headText, item.name)
    }

    override fun convert(holder: BaseViewHolder, item: SectionDevice) {
        // Device rows must carry a non-null device; an entry with a null device throws here.
        val deviceID = item.device!!.deviceID
        holder.setText(R.id.deviceName, DeviceNameUtils.getDeviceName(deviceID, context))
                .setImageResource(R.id.deviceFavorite, R.mipmap.next)
                .setImageResource(R.id.deviceIcon,
                        DeviceTypeUtils.getDevicePic(item.device))

        // Offline devices are shown in the delete colour with an unselected icon
        if (item.device!!.online == "0") {
            holder.setTextColorRes(R.id.deviceName, R.color.deleteColor)
            holder.getView<ImageView>(R.id.deviceIcon).isSelected = false
        } else {
            // Any online value other than "0" counts as online. Both branches set colour and
            // selection so that a recycled holder never keeps the previous row's state.
            holder.setTextColorRes(R.id.deviceName, R.color.white)
            holder.getView<ImageView>(R.id.deviceIcon).isSelected = true
        }
    }
}
