/*
 * Shows each gateway id with its name from subGwNameMap, or "-" until one arrives; names are read
 * at bind time, so the owner must notify after filling the map.
 */
package com.lorralix.meribee.rootview.adddevice

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R

class AddGwsAdapter(layout: Int, data: ArrayList<String> ,val subGwNameMap: HashMap<String, String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layout,data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.gwName, subGwNameMap[item] ?: "-")
        holder.setText(R.id.gwId, item)
        holder.setVisible(R.id.gwIcon, true)
        holder.setGone(R.id.deviceHandel, true)
    }
}
