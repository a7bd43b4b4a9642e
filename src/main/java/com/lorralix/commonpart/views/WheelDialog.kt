/*
 * Shows a full-width dialog anchored to the bottom, with one non-cyclic wheel over a list of
 * strings and an optional title. onCreate prepares the window. onStart runs on each show: it sets
 * the title, fills the wheel and moves it to currentSelect. There is no confirm step, so the
 * ItemDialogListener hears every selection change, with its index and string.
 */
package com.lorralix.commonpart.views

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.contrarywind.view.WheelView
import com.lorralix.commonpart.R

/**
 * currentSelect must be a valid index into items. An empty title leaves the title view showing
 * whatever text the layout gives it.
 */
class WheelDialog(context: Context?, var items: ArrayList<String>, var currentSelect: Int, var title: String = "") : Dialog(context!!, R.style.DialogStyle) {
    lateinit var wheelView: WheelView
    lateinit var head: TextView
    var listener: ItemDialogListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_wheel)
        val window = window!!
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.setBackgroundDrawable(ColorDrawable(0))
        window.attributes = layoutParams
    }

    override fun onStart() {
        super.onStart()
        head = findViewById(R.id.wheelTitle) as TextView
        if (title.isNotEmpty()){
            head.text = title
        }
        wheelView = findViewById(R.id.wheel) as WheelView
        wheelView.setTextColorCenter(Color.WHITE)
        wheelView.adapter = ArrayWheelAdapter(items)
        wheelView.setCyclic(false)
        wheelView.setOnItemSelectedListener {
            // Called on every selection the wheel reports, not only on a final choice, so a
            // listener may get several calls in one showing.
            listener?.onItemClick(it, items[it])
        }
        wheelView.currentItem = currentSelect
    }

    interface ItemDialogListener {
        fun onItemClick(position: Int, item: String)
    }
}
