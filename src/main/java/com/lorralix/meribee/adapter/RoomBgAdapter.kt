/*
 * Shows room background images as a two-column grid of fixed-ratio tiles and overlays a selection
 * mark on the tile at currentIndex. currentIndex is a public var, so changing it only shows once
 * each row is bound again.
 */
package com.lorralix.meribee.adapter

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R

class RoomBgAdapter(layout: Int, data: ArrayList<Int>, var currentIndex: Int) :
    BaseQuickAdapter<Int, BaseViewHolder>(layout, data) {

    override fun convert(helper: BaseViewHolder, item: Int) {
        // The screen width minus 48dp is split between two columns with integer division. For
        // example, 1080px at density 3 gives (1080 - 144) / 2 = 468px per tile, and a height of
        // 468 * 180 / 335 ≈ 251px after truncation.
        val width =
            (ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(24 + 24f)).div(2)
        val height = width * 180 / 335f
        helper.itemView.layoutParams.apply {
            this.width = width
            this.height = height.toInt()
        }
        helper.setImageResource(R.id.ivRoomBg, item)
        helper.setVisible(R.id.roomBgSelect, helper.layoutPosition == currentIndex)
    }

}
