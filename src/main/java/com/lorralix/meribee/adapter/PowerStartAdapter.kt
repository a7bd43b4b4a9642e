/*
 * Lists power-on state options with the icon hidden, and checks the entry whose state equals
 * currentState.
 */
package com.lorralix.meribee.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.PowerStartBean

class PowerStartAdapter(
    layout: Int,
    data: ArrayList<PowerStartBean>,
    var currentState: Int?
) : BaseQuickAdapter<PowerStartBean, BaseViewHolder>(layout, data) {

    /**
     * Stores the new state and rebinds every row, because each row's check mark depends on it.
     */
    fun updateCurrentState(state: Int?) {
        currentState = state
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: PowerStartBean) {
        holder.setText(R.id.deviceName, item.name)
            .setGone(R.id.deviceIcon, true)
            .setImageResource(R.id.deviceFavorite, R.mipmap.complete)
            .setVisible(R.id.deviceFavorite, currentState != null && item.state == currentState)
    }
}
