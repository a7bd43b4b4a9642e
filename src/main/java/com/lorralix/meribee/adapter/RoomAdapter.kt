/*
 * Binds room cards sized to the screen width at a 343:180 aspect ratio, each showing the group
 * name and a background picked by an offset from the first room image.
 */
package com.lorralix.meribee.adapter

import android.view.ViewGroup
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.mqttsub.GroupGetAllResponse

class RoomAdapter(layout: Int, data: ArrayList<GroupGetAllResponse.Group>) : BaseQuickAdapter<GroupGetAllResponse.Group, BaseViewHolder>(layout, data) {

    override fun convert(holder: BaseViewHolder, item: GroupGetAllResponse.Group) {
        val itemLp: ViewGroup.LayoutParams = holder.itemView.layoutParams
        // The card width is the screen width minus 16dp on each side. For example, a 1080px screen
        // at density 3 gives 1080 - 96 = 984.
        val itemWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(16F) * 2)
        // Continuing that example, 984 * 180 / 343 ≈ 516.4, which truncates to a height of 516px.
        itemLp.height = (itemWidth * 180 / 343F).toInt()
        holder.itemView.layoutParams = itemLp
        holder.setText(R.id.roomName, item.groupName)
        val imgName = item.config?.img
        if (imgName.isNullOrEmpty()) {
            holder.setImageResource(R.id.roomBg, R.mipmap.room_01)
        } else {
            // Reads the number after the first colon of the name. A value of 0 gives room_01
            // itself, and a name without a colon throws IndexOutOfBoundsException.
            val num = imgName.split(":")[1]
            // room background resource ids follow one another, offset by the number in the image name
            holder.setImageResource(R.id.roomBg, num.toInt() + R.mipmap.room_01)
        }
    }

}
