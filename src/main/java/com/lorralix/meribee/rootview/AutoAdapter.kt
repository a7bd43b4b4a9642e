/*
 * Shows each Scene's name as a grid cell in a RecyclerView, sized at creation so two cells fill
 * the screen width. The adapter reads the shared list directly, so changes to it need a notify
 * call to appear.
 */
package com.lorralix.meribee.rootview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.mqttsub.Scene

class AutoAdapter(
    var context: Context,
    val data: ArrayList<Scene>
) : RecyclerView.Adapter<AutoAdapter.MyHolder>() {

    /**
     * Caches the name view so binding avoids repeated lookups.
     */
    inner class MyHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var name: TextView

        init {
            name = view.findViewById(R.id.sceneName)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_scene, parent, false)
        val layoutParams = view.layoutParams
        // Two columns across the screen, each item kept at a 164:56 aspect ratio
        layoutParams.width = (ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(48f)) / 2
        // Example: a 1080px screen where 48dp is 144px gives width 468 and height 159.
        layoutParams.height = (layoutParams.width * 56 / 164f).toInt()
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        println("getItemCount=" + data.size)
        return data.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        println("getItemCount onBindViewHolder=" + data.size)
        // Position comes from RecyclerView and stays below the size getItemCount reported.
        holder.name.text = data[position].scenesName
    }
}
