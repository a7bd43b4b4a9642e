/*
 * Shows devices grouped under section headers in a grid, where each device tile shows whether it
 * is selected and whether it is offline. Headers carry only the section name. Item tiles size
 * themselves from the screen width and name the device by its configured name or product id. They
 * colour text and icon by the online flag and isSelect.
 */
package com.lorralix.meribee.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.SectionDevice
import com.lorralix.meribee.utils.DeviceTypeUtils

class SwitchBoundAdapter(sectionHeadResId: Int, layoutResId: Int, data: MutableList<SectionDevice>) :
    BaseSectionQuickAdapter<SectionDevice, BaseViewHolder>(sectionHeadResId, layoutResId, data) {

    override fun convertHeader(holder: BaseViewHolder, item: SectionDevice) {
        holder.setText(R.id.headText, item.name)

    }

    override fun convert(holder: BaseViewHolder, item: SectionDevice) {
        holder.itemView.layoutParams.apply {
            // The casts require the RecyclerView to use a GridLayoutManager and have no other
            // effect. setMargins comes from the MarginLayoutParams type and gives 8dp on every
            // side.
            this as GridLayoutManager.LayoutParams
            width = (ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(48f)) / 2
            height = 56 * width / 164
            this as ViewGroup.MarginLayoutParams
            ConvertUtils.dp2px(8f).apply {
                setMargins(this, this, this, this)

            }
        }
        // Non-header items must carry a device; a null device throws here.
        val device = item.device!!

        val sceneName = holder.getView<TextView>(R.id.sceneName)
        if (device.config?.name.isNullOrEmpty()) {
            sceneName.text = device.productId
        } else {
            sceneName.text = device.config?.name
        }

        holder.setImageResource(
            R.id.sceneIcon,
            DeviceTypeUtils.getDevicePic(item.device)
        )
        holder.itemView.setBackgroundResource(R.drawable.scene_select_selector)
        holder.itemView.isSelected = item.isSelect

        val textview = holder.getView<TextView>(R.id.sceneName)
        // An online value of "0" means offline: the name turns to the delete colour and its
        // selected state is not set, while online tiles follow isSelect.
        if (item.device!!.online == "0") {
            textview.setTextColor(context.getColor(R.color.deleteColor))
        } else {
            textview.setTextColor(context.getColorStateList(R.color.repeatscene_text_selector))
            textview.isSelected = item.isSelect!!
        }
        val iv= holder.getView<ImageView>(R.id.sceneIcon)
        if (item.device!!.online == "0") {
            iv.isSelected = false
        } else {
            iv.isSelected = true
        }
    }
}
