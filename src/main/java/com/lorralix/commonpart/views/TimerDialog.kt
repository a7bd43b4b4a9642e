/*
 * Shows a full-width dialog anchored to the bottom, with three wheels for hours, minutes and
 * seconds. When done is tapped, it passes their combined total in seconds to a TimerListener.
 * onCreate prepares the window. onStart runs on each show: it finds the views, fills the wheels
 * from lists that start at zero and moves them to the constructor's values. Because every list
 * starts at 0, a wheel's index equals the value it shows, so the time getter can use the indexes
 * directly.
 */
package com.lorralix.commonpart.views

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.contrarywind.view.WheelView
import com.lorralix.commonpart.R

/**
 * hour, min and second are used unchanged as wheel indexes, so hour must be 0..24 and min and
 * second 0..59.
 */
class TimerDialog(context: Context?, var hour: Int, var min: Int, var second: Int) : Dialog(context!!, R.style.DialogStyle) {
    lateinit var hourWheel: WheelView
    lateinit var minWheel: WheelView
    lateinit var secondWheel: WheelView
    lateinit var cancel: TextView
    lateinit var done: TextView
    var listener: TimerListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_time)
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
        hourWheel = findViewById(R.id.hourWheel) as WheelView
        minWheel = findViewById(R.id.minWheel) as WheelView
        secondWheel = findViewById(R.id.secondWheel) as WheelView
        cancel = findViewById(R.id.cancel) as TextView
        done = findViewById(R.id.done) as TextView
        // done is hidden on each show, so its click handler below cannot be reached by tapping
        // while it stays hidden.
        done.visibility = View.GONE
        val hours = ArrayList<Int>()
        // The hour list holds 0 through 24 inclusive, which is 25 entries.
        for (i in 0..24) {
            hours.add(i)
        }
        val sec = ArrayList<Int>()
        for (i in 0..59) {
            sec.add(i)
        }
        hourWheel.setTextColorCenter(Color.WHITE)
        secondWheel.setTextColorCenter(Color.WHITE)
        minWheel.setTextColorCenter(Color.WHITE)
        hourWheel.adapter = ArrayWheelAdapter(hours)
        // The minute wheel reuses the 0..59 list built for seconds.
        minWheel.adapter = ArrayWheelAdapter(sec)
        secondWheel.adapter = ArrayWheelAdapter(sec)
        hourWheel.currentItem = hour
        minWheel.currentItem = min
        secondWheel.currentItem = second
        hourWheel.setOnItemSelectedListener {
        }
        cancel.setOnClickListener {
            dismiss()
        }
        done.setOnClickListener {
            dismiss()
            // time adds up the indexes in seconds: hour 1, minute 2 and second 3 give 3600 + 120 +
            // 3 = 3723.
            listener?.getTime(time)
        }

    }

    // Selected duration in seconds
    val time: Int
        get() = hourWheel.currentItem * 3600 + minWheel.currentItem * 60 + secondWheel.currentItem

    interface TimerListener {
        fun getTime(time: Int)
    }
}
