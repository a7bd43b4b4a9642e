/*
 * Binds gateway rows with the name (blank when null) and the device ID, and shows the check icon
 * only on the gateway whose deviceID equals currentSelectId.
 */
package com.lorralix.meribee.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.GatewayBean
import com.lorralix.meribee.gone
import com.lorralix.meribee.visible

class GatewaysAdapter(
    layout: Int,
    data: ArrayList<GatewayBean>,
    var currentSelectId: String
) : BaseQuickAdapter<GatewayBean, BaseViewHolder>(layout, data) {

    override fun convert(holder: BaseViewHolder, item: GatewayBean) {
        holder.setText(R.id.gatewayName, item.name ?: "")
            .setText(R.id.cloudGatewayId, item.deviceID)
        val view = holder.getView<ImageView>(R.id.selectIv)
        // currentSelectId can be changed from outside, but only rows bound after the change use
        // the new value, so rows already on screen need a notify call to redraw.
        if (item.deviceID == currentSelectId) {
            visible(view)
        } else {
            gone(view)
        }
    }
}
