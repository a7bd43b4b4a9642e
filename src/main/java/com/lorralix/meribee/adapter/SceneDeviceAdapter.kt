/*
 * Binds a flat list of device ID strings to rows. Each ID is turned into a display name through
 * DeviceNameUtils, and into an icon by looking the device up in DeviceManager.
 */
package com.lorralix.meribee.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceTypeUtils

class SceneDeviceAdapter(layout: Int, data: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(layout, data) {

    override fun convert(holder: BaseViewHolder, item: String) {
        val deviceID = item
        // Set on every bind so that a recycled row view always carries the selector background.
        holder.itemView.setBackgroundResource(R.drawable.normal_bg_selector)
        holder.setText(R.id.deviceName, DeviceNameUtils.getDeviceName(deviceID, context))
                .setImageResource(R.id.deviceFavorite, R.mipmap.next)
                .setImageResource(R.id.deviceIcon,
                        DeviceTypeUtils.getDevicePic(DeviceManager.getDevice(deviceID), true))
    }

}
