package com.lorralix.meribee.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.bean.mqttsub.GroupGetAllResponse

class DeviceRoomAdapter : BaseQuickAdapter<GroupGetAllResponse.Group, BaseViewHolder> {
    var roomId :String
    constructor(layout:Int,data:ArrayList<GroupGetAllResponse.Group>,roomId:String):super(layout,data){
        this.roomId = roomId
    }
    /**
     * Rows keep the inflated layout as is; no item data is written to the views.
     */
    override fun convert(helper: BaseViewHolder, item: GroupGetAllResponse.Group) {
    }
}
