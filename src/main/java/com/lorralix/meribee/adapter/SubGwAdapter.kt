/*
 * Lists sub-gateway ids, each shown with the display name found for it in subGwNameMap, or "-"
 * when the map has no entry.
 */
package com.lorralix.meribee.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R

class SubGwAdapter(layout: Int, data: ArrayList<String>,val subGwNameMap : HashMap<String, String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layout, data) {

    override fun convert(holder: BaseViewHolder, item: String) {
        val name= subGwNameMap[item]
        
        holder.setText(R.id.gwName, name ?: "-")
            .setText(R.id.gwId, item)
    }
}
