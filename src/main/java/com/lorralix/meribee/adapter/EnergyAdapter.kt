/*
 * Lists energy scopes in sections: headers show a section name, and rows are a total entry, rooms
 * or devices. currentId names the chosen scope, and each row shows the complete mark only when it
 * matches. setId changes the choice and redraws every row.
 */
package com.lorralix.meribee.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.rootview.energyview.EnergySectionDevice
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceTypeUtils

class EnergyAdapter : BaseSectionQuickAdapter<EnergySectionDevice, BaseViewHolder> {

    /**
     * An empty value means the total entry is chosen; otherwise it holds a room's groupIdentifier
     * or a device's deviceID.
     */
    var currentId = ""

    constructor(
        sectionHeadResId: Int,
        layoutResId: Int,
        data: MutableList<EnergySectionDevice>,
        currentId: String
    ) : super(
        sectionHeadResId,
        layoutResId,
        data
    ) {
        this.currentId = currentId
    }

    override fun convertHeader(helper: BaseViewHolder, item: EnergySectionDevice) {
        helper.setText(R.id.headText,item.name)
    }

    override fun convert(helper: BaseViewHolder, item: EnergySectionDevice) {
        // Every row gets the same complete image; the match checks below only decide whether it is
        // shown.
        helper.setImageResource(R.id.deviceFavorite,R.mipmap.complete)
        when(item.type){
            EnergySectionDevice.type_All->{
                helper.setText(R.id.deviceName,R.string.total)
                    ?.setGone(R.id.deviceIcon,true)
                // The total row is marked only when no room or device ID is chosen.
                if(currentId.isEmpty()){
                    helper.setVisible(R.id.deviceFavorite,true)
                }else{
                    helper.setGone(R.id.deviceFavorite,true)
                }
            }
            EnergySectionDevice.type_Room->{
                helper.setText(R.id.deviceName,item.room?.groupName)
                    ?.setGone(R.id.deviceIcon,true)
                // A room entry with no room never matches, because its null identifier can't equal
                // the non-null currentId.
                if(currentId == item.room?.groupIdentifier ){
                    helper.setVisible(R.id.deviceFavorite,true)
                }else{
                    helper.setGone(R.id.deviceFavorite,true)
                }
            }
            EnergySectionDevice.type_Device->{
                // Device entries must carry a device; the !! throws if device is null.
                if(currentId == item.device!!.deviceID){
                    helper.setVisible(R.id.deviceFavorite,true)
                }else{
                    helper.setGone(R.id.deviceFavorite,true)
                }
                helper.setText(R.id.deviceName,DeviceNameUtils.getDeviceName(item.device, context))
                    .setImageResource(R.id.deviceIcon,DeviceTypeUtils.getDevicePic(item.device,true))
                    .setVisible(R.id.deviceIcon,true)
            }
        }
    }

    fun setId(currentId: String) {
        this.currentId = currentId
        // Redraws all rows, because the old and new chosen rows can be anywhere in the list.
        notifyDataSetChanged()
    }
}
