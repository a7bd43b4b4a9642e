/*
 * Lists zone groups as rows showing the group name, with the same fixed zone icon and next arrow
 * for every group, reusing the deviceName, deviceIcon and deviceFavorite view ids.
 */
package com.lorralix.meribee.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.mqttsub.GroupGetAllResponse

class SmartZoneAdapter(layout: Int, data: ArrayList<GroupGetAllResponse.Group>) :
    BaseQuickAdapter<GroupGetAllResponse.Group, BaseViewHolder>(layout, data) {


    override fun convert(holder: BaseViewHolder, item: GroupGetAllResponse.Group) {
        holder.setText(R.id.deviceName, item.groupName)
            .setImageResource(R.id.deviceFavorite, R.mipmap.next)
            .setImageResource(R.id.deviceIcon, R.mipmap.zone_icon)

    }

}
