/*
 * Lists gateways as rows of name and device ID, and shows a select mark on each gateway whose ID
 * is in currentSelectIds.
 */
package com.lorralix.meribee.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.GatewayBean
import com.lorralix.meribee.gone
import com.lorralix.meribee.visible

class AddSubGwAdapter : BaseQuickAdapter<GatewayBean, BaseViewHolder> {
    /**
     * IDs of the gateways that count as chosen; each bind checks membership, so changes show once
     * a row is redrawn.
     */
    var currentSelectIds:ArrayList<String>
    constructor(layout: Int, data: ArrayList<GatewayBean>, currentSelectIds: ArrayList<String>) : super(
        layout,
        data
    ) {
        this.currentSelectIds = currentSelectIds
    }

    override fun convert(helper: BaseViewHolder, item: GatewayBean) {
        // A gateway with no name shows its device ID in both text fields.
        helper.setText(R.id.gatewayName, item.name?:item.deviceID)
            .setText(R.id.cloudGatewayId,item.deviceID)
        var iv = helper.getView<ImageView>(R.id.selectIv)
        // Both branches set the mark explicitly, because a reused row may still show the mark from
        // a gateway bound before.
        if(currentSelectIds.contains(item.deviceID)){
            iv.visible()
        }else{
            iv.gone()
        }
    }


}
