/*
 * Lists device IDs as rows, each showing the name looked up for that ID and the picture of the
 * Device that DeviceManager returns for it.
 */
package com.lorralix.meribee.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceTypeUtils

class SaveDialogAdapter(layout: Int, datas: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layout, datas) {

    override fun convert(helper: BaseViewHolder, item: String) {
        // The name lookup takes the ID string directly, while the picture needs the full Device
        // fetched from DeviceManager.
        helper.setText(R.id.deviceName, DeviceNameUtils.getDeviceName(item, context))
            .setImageResource(
                R.id.deviceIcon,
                DeviceTypeUtils.getDevicePic(DeviceManager.getDevice(item), false)
            )
    }
}
