/*
 * Lists devices by ID with an icon and a name. The power text shows live active power in watts
 * when the device's map entry is true, and the "auto" string otherwise.
 */
package com.lorralix.meribee.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceTypeUtils

class PowerAdapter(layout: Int, data: ArrayList<String>, val deviceId_bool_map: HashMap<String,Boolean>): BaseQuickAdapter<String, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setImageResource(R.id.deviceIcon, DeviceTypeUtils.getDevicePic(DeviceManager.getDevice(item), true))
            .setText(R.id.deviceName, DeviceNameUtils.getDeviceName(item, context))
        // A missing key and a false value both fail this check, so devices absent from the map
        // show the auto label.
        if(deviceId_bool_map[item]==true){
            val deviceProperty = DevicePropertyManager.getDeviceProperty(item)
            val power = deviceProperty?.ActivePower_User
            // When the property or its power value is missing, the text is blank. Otherwise 12
            // shows as "12W".
            if (power==null){
                holder.setText(R.id.power, "")
            }else{
                holder.setText(R.id.power, "${power}W")
            }
        }else{
            holder.setText(R.id.power, R.string.auto)
        }
    }

}
