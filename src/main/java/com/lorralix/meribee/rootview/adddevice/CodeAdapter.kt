/*
 * Binds each string as a row label with a fixed code icon and hides the favorite toggle, reusing
 * the row ids that AddDeviceAdapter uses.
 */
package com.lorralix.meribee.rootview.adddevice

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R

class CodeAdapter(layout: Int, data: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.deviceName, item)
            .setImageResource(R.id.deviceIcon, R.mipmap.code)
            .setGone(R.id.deviceFavorite, true)
    }
}
