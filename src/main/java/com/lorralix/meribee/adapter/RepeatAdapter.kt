/*
 * Binds repeat options as text whose selected state follows isSelect, so state-based styling on
 * the view reflects the choice.
 */
package com.lorralix.meribee.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.RepeatBean

class RepeatAdapter(layout: Int, data: ArrayList<RepeatBean>) : BaseQuickAdapter<RepeatBean, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: RepeatBean) {
        val view = holder.getView<TextView>(R.id.repeat)
        view.text = item.name
        view.isSelected = item.isSelect
    }
}
