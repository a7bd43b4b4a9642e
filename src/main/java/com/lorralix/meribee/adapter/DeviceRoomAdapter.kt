package com.lorralix.meribee.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.mqttsub.GroupGetAllResponse

class DeviceRoomAdapter : BaseQuickAdapter<GroupGetAllResponse.Group, BaseViewHolder> {
    var roomId :String
    constructor(layout:Int,data:ArrayList<GroupGetAllResponse.Group>,roomId:String):super(layout,data){
        this.roomId = roomId
    }
    /**
     * One row per room: its name, and a mark on the room roomId names (the device's room).
     */
    override fun convert(helper: BaseViewHolder, item: GroupGetAllResponse.Group) {
        helper.setText(R.id.roomName, item.groupName)
        helper.setVisible(R.id.roomSelect, item.groupIdentifier == roomId)
    }
}
