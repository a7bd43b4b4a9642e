/*
 * Binds Scene items into half-width tiles. Each tile's icon, text colour and selected state follow
 * the scene's enabled flag and, when repeatAble is set, its execution status. Each bind sizes the
 * cell, attaches a press-scaling touch listener, picks an icon from config.img or a default, then
 * applies selection and breathing-animation state. Every branch sets the state it uses explicitly,
 * because recycled holders keep the previous item's values.
 */
package com.lorralix.meribee.adapter

import android.view.MotionEvent
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.SceneManager
import com.lorralix.meribee.bean.mqttsub.Scene
import com.lorralix.meribee.gone
import com.lorralix.meribee.visible

/**
 * repeatAble switches between styling driven by execution status, with the breath animation, and a
 * plain style that only toggles the name's selected state.
 */
class SmartAdapter(layout: Int, data: ArrayList<Scene>,val repeatAble:Boolean=false) :
    BaseQuickAdapter<Scene, BaseViewHolder>(layout, data) {


    override fun convert(holder: BaseViewHolder, item: Scene) {
        holder.itemView.layoutParams.apply {
            // Fits two tiles per row after removing 48dp of horizontal space, and height keeps a
            // 56:164 ratio. On a 1080px screen at density 3, width is (1080-144)/2 = 468 and
            // height is 56*468/164 = 159 after integer division.
            width = (ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(48f)) / 2
            height = 56 * width / 164
        }
        // Shrinks the tile to 90% while pressed and restores it on release or cancel; returning
        // false leaves the event unconsumed, so normal click handling still runs.
        holder.itemView.setOnTouchListener { v, event ->
            when(event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.scaleX = 0.9f
                    v.scaleY = 0.9f
                }
                MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL -> {
                    v.scaleX = 1f
                    v.scaleY = 1f
                }
            }
            false
        }
        holder.setText(R.id.sceneName, item.scenesName)
        if (SceneManager.getScene(item.sceneIdentifier) == null) {

            if (item.scenesEnabled == "true") {
                holder.setImageResource(R.id.sceneIcon, R.mipmap.scene_icon_01)
            } else {
                holder.setImageResource(R.id.sceneIcon, R.mipmap.scene_icon_disable_01)

            }
        }
        if (item.config == null) {
            if (item.scenesEnabled == "true") {
                holder.setImageResource(R.id.sceneIcon, R.mipmap.scene_icon_01)
            } else {
                holder.setImageResource(R.id.sceneIcon, R.mipmap.scene_icon_disable_01)

            }
        } else {
            if (item.config?.img.isNullOrEmpty()) {
                if (item.scenesEnabled == "true") {
                    holder.setImageResource(R.id.sceneIcon, R.mipmap.scene_icon_01)
                } else {
                    holder.setImageResource(R.id.sceneIcon, R.mipmap.scene_icon_disable_01)

                }

            } else {
                // img holds a colon-separated pair whose second part is an index, so "default:3"
                // yields scene_icon_01 + 3.
                item.config?.img?.let {
                    val arr = it.split(":")
                    // scene icon ids are consecutive; the disabled variants start 12 ids later
                    val icon = arr[1].toInt() + R.mipmap.scene_icon_01

                    if (item.scenesEnabled == "true") {
                        holder.setImageResource(R.id.sceneIcon, icon)
                    } else {
                        holder.setImageResource(R.id.sceneIcon, icon + 12)

                    }

                }
            }
        }
        val sceneStatus=item.sceneStatus
        val textview = holder.getView<TextView>(R.id.sceneName)
        var iv = holder.getView<ImageView>(R.id.breath)
        // Enabled scenes with status "executing" show the breathing view and select the background
        // and name. Any other status clears the animation and selection so a recycled holder does
        // not keep them.
        if (repeatAble){
            if (item.scenesEnabled == "true") {
                textview.setTextColor(context.getColorStateList(R.color.repeatscene_text_selector))
                val animation = AnimationUtils.loadAnimation(context, R.anim.breath_anim)

                if (sceneStatus=="executing"){
                    iv.visible()
                    iv.startAnimation(animation)
                    holder.getView<ConstraintLayout>(R.id.clbg).isSelected=true
                    textview.isSelected=true
                }else{
                    holder.getView<ConstraintLayout>(R.id.clbg).isSelected=false
                    iv.clearAnimation()
                    iv.gone()
                    textview.isSelected=false
                }
            } else {
                // Disabled scenes use a different colour selector and never show the breathing
                // view, whatever their status.
                textview.setTextColor(context.getColorStateList(R.color.smart_text_selector))
                iv.gone()
                holder.getView<ConstraintLayout>(R.id.clbg).isSelected=false
                textview.isSelected=false
            }
        }else{
            // Without repeatAble, only the name's selected state tracks the enabled flag; the
            // background and breathing view are not touched here.
            if (item.scenesEnabled == "true") {
                textview.isSelected=true
            } else {
                textview.isSelected=false
            }

        }
    }

}
