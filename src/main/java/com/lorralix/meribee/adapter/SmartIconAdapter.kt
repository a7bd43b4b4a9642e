/*
 * Shows a grid of image resource ids as square tiles, four per row after 80dp of horizontal space,
 * with a selection marker on the tile at currentIndex.
 */
package com.lorralix.meribee.adapter

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R

class SmartIconAdapter(layout: Int, data: ArrayList<Int>,var currentIndex:Int) :
    BaseQuickAdapter<Int, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.itemView.layoutParams.apply {
            width= (ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(80f)) / 4
            height=width
        }
        holder.setImageResource(R.id.ivRoomBg, item)
        // A changed currentIndex shows only after the affected tiles are rebound.
        holder.setVisible(R.id.roomBgSelect, holder.layoutPosition == currentIndex)
    }

}
