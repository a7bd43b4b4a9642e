/*
 * Binds each Device to a row showing its picture and name. When inRoom is false, the action icon
 * is switched to the add image. Otherwise the layout's own action image is left as it is.
 */
package com.lorralix.meribee.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.utils.DeviceTypeUtils

class RoomAddDeviceAdapter(layout: Int, data: ArrayList<Device>, val inRoom: Boolean = true) : BaseQuickAdapter<Device, BaseViewHolder>(layout, data) {
    override fun convert(helper: BaseViewHolder, item: Device) {
        println("RoomAddDeviceAdapter convert")
        var deleteIc = helper.getView<ImageView>(R.id.deviceHandel)
        if (!inRoom) {
            deleteIc.setImageResource(R.mipmap.device_add)
        }
        helper.getView<ImageView>(R.id.deviceIcon).setImageResource(DeviceTypeUtils.getDevicePic(item,true))
        // Falls back to the raw deviceID when the device has no config or no configured name.
        helper.setText(R.id.deviceName,item.config?.name ?: item.deviceID)
    }
}
