/*
 * Shows devices as square tiles, three per row after 64dp of horizontal space, with a
 * press-scaling touch effect. A device id of "0" renders an add tile with only the add icon. Any
 * other id renders a switch icon labelled with the group string and the id's last character. These
 * tiles are cleared of selection and level display, and show offline markers when online is "0".
 */
package com.lorralix.meribee.adapter

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.TslManager
import com.lorralix.meribee.bean.mqttsub.Device

class SwitchListAdapter(layout: Int, data: ArrayList<Device>) :
    BaseQuickAdapter<Device, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: Device) {
        holder.itemView.layoutParams.apply {
            val screenWidth = ScreenUtils.getAppScreenWidth()
            val paddingWidth = ConvertUtils.dp2px(64f)
            val spWidth = (screenWidth - paddingWidth) / 3
            width = spWidth
            height = spWidth


        }
        val iv=holder.getView<ImageView>(R.id.lightIcon)
        val id=item.deviceID

        // Resets visibility that a recycled holder may carry before the branches below set their
        // own.
        holder.setGone(R.id.offlineIv, true).setVisible(R.id.lightLevel, true)

        // Returning false keeps the event unconsumed, so click handling still runs.
        holder.itemView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.scaleX = 0.9f
                    v.scaleY = 0.9f
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    v.scaleX = 1f
                    v.scaleY = 1f
                }
            }
            false
        }

        if (id=="0"){
            holder.setGone(R.id.lightIcon,true)
                .setGone(R.id.lightLevel,true)
                .setGone(R.id.deviceName,true)
                .setGone(R.id.noResponse,true)
                .setGone(R.id.offlineIv,true)
                .setVisible(R.id.addIv,true)
            holder.itemView.isSelected=false
        }else{
            iv.setImageResource(R.mipmap.switch_2)

            holder.setGone(R.id.addIv,true)
                .setVisible(R.id.lightIcon,true)
                .setVisible(R.id.deviceName,true)
            val name = context.getString(R.string.group)
            // Uses only the final character of deviceID, so "sw2" becomes the group string, a
            // space and "2".
            holder.setText(R.id.deviceName,"$name ${item.deviceID.substring(item.deviceID.length - 1)}")
            holder.setGone(R.id.noResponse,true)



            val tvName = holder.getView<TextView>(R.id.deviceName)
            TslManager.getTsl(id)
            iv.isSelected = false
            tvName.isSelected = false
            holder.itemView.isSelected=false
            holder.setGone(R.id.lightLevel,true)
            // Offline tiles add the no-response label and offline icon on top of the normal
            // content.
            if (item.online=="0"){
                holder.setVisible(R.id.noResponse,true)
                    .setVisible(R.id.offlineIv,true)

            }

        }
    }

    override fun setOnItemClick(v: View, position: Int) {
        super.setOnItemClick(v, position)
    }


}
