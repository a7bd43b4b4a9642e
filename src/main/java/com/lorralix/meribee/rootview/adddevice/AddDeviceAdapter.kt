/*
 * Binds device rows: productId as the label, an icon from DeviceTypeUtils, and a favorite toggle
 * whose state is kept in map under the deviceID.
 */
package com.lorralix.meribee.rootview.adddevice

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.utils.DeviceTypeUtils

class AddDeviceAdapter(
    layout: Int,
    data: ArrayList<Device>,
    val map: HashMap<String, Boolean>
) :
    BaseQuickAdapter<Device, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: Device) {
        holder.setText(R.id.deviceName, item.productId)
        val displayFavorite = map[item.deviceID]
        // A device not yet in map shows as selected and is recorded as true, so every bound device
        // ends up with an entry.
        if (displayFavorite == null) {
            holder.getView<ImageView>(R.id.deviceFavorite).isSelected = true
            map[item.deviceID] = true
        } else {
            holder.getView<ImageView>(R.id.deviceFavorite).isSelected =  displayFavorite
        }
        holder.setImageResource(R.id.deviceIcon, DeviceTypeUtils.getDevicePic(item,true))
    }
}
