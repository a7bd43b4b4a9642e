/*
 * Fills each gateway list row with the gateway's name and deviceID, shown in the gatewayName and
 * cloudGatewayId views.
 */
package com.lorralix.meribee.loginview

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.GatewayBean

class LanAdapter(layoutId: Int, data: ArrayList<GatewayBean>,var isLocal : Boolean = true) :
    BaseQuickAdapter<GatewayBean, BaseViewHolder>(layoutId, data) {
    override fun convert(helper: BaseViewHolder, item: GatewayBean) {

        val name = item.name
        // A null name is shown as empty text.
        helper.setText(R.id.gatewayName,name?:"")
            .setText(R.id.cloudGatewayId,item.deviceID)

    }

}
