/*
 * Shows each string as one row: the string fills deviceName, deviceFavorite gets the next image,
 * and deviceIcon is hidden on every row.
 */
package com.lorralix.meribee.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R

class ActionsAdapter : BaseQuickAdapter<String, BaseViewHolder> {
    constructor(layout:Int,data:ArrayList<String>):super(layout,data)
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.deviceName,item)
            .setImageResource(R.id.deviceFavorite,R.mipmap.next)
            .setGone(R.id.deviceIcon,true)
    }
}
