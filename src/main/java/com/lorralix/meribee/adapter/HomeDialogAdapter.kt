/*
 * Lists gateways by device ID and marks the row whose ID equals deviceId.
 */
package com.lorralix.meribee.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.GatewayBean

class HomeDialogAdapter(layout: Int, datas: ArrayList<GatewayBean>, var deviceId: String): BaseQuickAdapter<GatewayBean, BaseViewHolder>(layout, datas) {
    override fun convert(holder: BaseViewHolder, item: GatewayBean) {
        // The marker is made invisible, not gone, on unselected rows, so every row keeps the same
        // layout.
        holder.setText(R.id.netName, item.deviceID)
            .setVisible(R.id.netSelect, item.deviceID == deviceId)
    }
}
