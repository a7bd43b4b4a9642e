/*
 * Lists scenes as rows showing the name, a fixed next arrow and an icon taken from the index in
 * config.img, always in the enabled variant.
 */
package com.lorralix.meribee.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.mqttsub.Scene

class SmartScenesAdapter(layout: Int, data: ArrayList<Scene>,var currentPosition: Int) :
    BaseQuickAdapter<Scene, BaseViewHolder>(layout, data) {

    override fun convert(holder: BaseViewHolder, item: Scene) {
        // A missing config or img falls back to index 0. An img without a numeric second part,
        // including an empty string, makes the lookup throw; the exception is caught, so the base
        // icon is used.
        val imgStr = item.config?.img ?: "default:0"
        val arr = imgStr.split(":")
        // id of the first scene icon; the stored index is added to it
        var icon = R.mipmap.scene_icon_01
        try {
            icon += arr[1].toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        holder.setText(R.id.deviceName, item.scenesName)
            .setImageResource(R.id.deviceFavorite, R.mipmap.next)
            .setImageResource(R.id.deviceIcon, icon)
    }

}
