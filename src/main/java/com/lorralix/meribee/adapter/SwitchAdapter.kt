/*
 * Shows device ids as half-width tiles sized like the scene tiles. Name and icon are resolved
 * through the device utilities, and every tile is drawn in the selected style.
 */
package com.lorralix.meribee.adapter

import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceTypeUtils

class SwitchAdapter(layout: Int, data: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.itemView.layoutParams.apply {
            width = (ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(48f)) / 2
            height = 56 * width / 164
        }

        // The item is a device id, and the icon comes from the device DeviceManager returns for
        // it, so the image depends on what that lookup holds at bind time.
        holder.setText(R.id.sceneName, DeviceNameUtils.getDeviceName(item,context))
        holder.setImageResource(
            R.id.sceneIcon,
            DeviceTypeUtils.getDevicePic(DeviceManager.getDevice(item))
        )
        holder.itemView.isSelected=true
        val textview = holder.getView<TextView>(R.id.sceneName)
        textview.setTextColor(context.getColorStateList(R.color.repeatscene_text_selector))
        textview.isSelected=true

    }
}
