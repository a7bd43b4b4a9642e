/*
 * Binds home-screen scene tiles: the name, an icon, a shrink-on-press effect and a breathing
 * highlight for scenes that are executing. Icon resource ids are found by adding a number parsed
 * from config.img to the first scene icon's id. The name view's tag keeps its original text colors
 * from the first bind. Recycled views use those colors to restore device scenes, which skip the
 * selection and animation state.
 */
package com.lorralix.meribee.adapter

import android.content.res.ColorStateList
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.mqttsub.Scene
import com.lorralix.meribee.gone
import com.lorralix.meribee.visible

class HomeScenesAdapter(layout: Int, data: ArrayList<Scene>) : BaseQuickAdapter<Scene, BaseViewHolder>(layout, data) {

    override fun convert(holder: BaseViewHolder, item: Scene) {
        println("HomeScenesAdapter convert")
        holder.setText(R.id.sceneName, item.scenesName)
        // Scales the tile to 90% on press and back to full size on release or cancel.
        holder.itemView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN-> {
                    //按下
                    v.scaleX = 0.9F
                    v.scaleY = 0.9F
                }
                MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL -> {
                    //抬起
                    v.scaleX = 1F
                    v.scaleY = 1F
                }
            }
            // Returning false leaves the touch unconsumed, so normal click handling on the item
            // still runs.
            false
        }
        // The default icon is set first so a recycled row without an image does not keep the
        // previous scene's icon.
        holder.setImageResource(R.id.sceneIcon, R.mipmap.scene_icon_01)
        if (item.config != null && !item.config?.img.isNullOrEmpty()) {
            // Takes the text after the first colon, so "x:3" gives 3. A value without a colon
            // throws IndexOutOfBoundsException, and a non-numeric part throws
            // NumberFormatException in toInt.
            val num = item.config?.img!!.split(":")[1]
            // scene icon resource ids follow one another, offset by the number in the image name
            holder.setImageResource(R.id.sceneIcon, num.toInt() + R.mipmap.scene_icon_01)
        }
        val sceneName = holder.getView<TextView>(R.id.sceneName)
        val breath = holder.getView<ImageView>(R.id.breath)
        // The tag is set only once per view, before any selector colors are applied, so it holds
        // the layout's own colors.
        if (sceneName.tag == null) sceneName.tag = sceneName.textColors
        // Scenes whose identifier starts with "device_Scene" get the original colors and a
        // cleared, unselected state, and then return early.
        if (item.sceneIdentifier.startsWith("device_Scene")){
            (sceneName.tag as? ColorStateList)?.let { sceneName.setTextColor(it) }
            holder.itemView.isSelected = false
            breath.clearAnimation()
            gone(breath)
            sceneName.isSelected = false
            return
        }
        sceneName.setTextColor(context.getColorStateList(R.color.repeatscene_text_selector))
        val anim = AnimationUtils.loadAnimation(context, R.anim.breath_anim)
        // Only the status "executing" shows the breath view, starts its animation and selects the
        // tile. Any other status clears all three.
        if (item.sceneStatus == "executing") {
            visible(breath)
            breath.startAnimation(anim)
            holder.itemView.isSelected = true
            sceneName.isSelected = true
        } else {
            holder.itemView.isSelected = false
            breath.clearAnimation()
            gone(breath)
            sceneName.isSelected = false
        }
    }

}
