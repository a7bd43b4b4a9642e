/*
 * Shows a full-width dialog anchored to the bottom, with two wheels for picking a month and a day,
 * and passes the pair to a DateListener when done is tapped. onCreate sets up the window and
 * layout. onStart runs on each show: it finds the views, fills both wheels and wires the handlers.
 * The month and day fields hold the current pick. They set the starting wheel positions and change
 * as the wheels turn, and the day list is rebuilt whenever the month changes.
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
 * month is 1-based (1..12) and day is 1-based within that month. Both become wheel indexes by
 * subtracting one, so they must stay in those ranges.
 */
class DateDialog(context: Context?, var month: Int, var day: Int) : Dialog(context!!, R.style.DialogStyle) {
    lateinit var dayWheel: WheelView
    lateinit var monthWheel: WheelView
    lateinit var cancel: TextView
    lateinit var done: TextView
    var listener: DateListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_date)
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
        monthWheel = findViewById(R.id.monthWheel) as WheelView
        dayWheel = findViewById(R.id.dayWheel) as WheelView
        cancel = findViewById(R.id.cancel) as TextView
        done = findViewById(R.id.done) as TextView
        val months = ArrayList<Int>()
        for (i in 1..12) {
            months.add(i)
        }
        var days = getDayList(month)
        monthWheel.setTextColorCenter(Color.WHITE)
        dayWheel.setTextColorCenter(Color.WHITE)
        monthWheel.adapter = ArrayWheelAdapter(months)
        dayWheel.adapter = ArrayWheelAdapter(days)
        monthWheel.currentItem = month - 1
        dayWheel.currentItem = day - 1
        monthWheel.setOnItemSelectedListener {
            month = months[it]
            // days is reassigned here, and the day-wheel handler below captures the variable
            // rather than the list. After a month change it therefore indexes the new list.
            days = getDayList(month)
            dayWheel.adapter = ArrayWheelAdapter(days)
            // Keeps the chosen day if the new month has it, and otherwise clamps to the month's
            // last day. Day 31 with month 4 gives a 30-entry list, so day becomes 30 and the wheel
            // moves to index 29.
            if (day <= days[days.size - 1]) {
                dayWheel.currentItem = day - 1
            } else {
                day = days[days.size - 1]
                dayWheel.currentItem = day - 1
            }
        }
        dayWheel.setOnItemSelectedListener {
            day = days[it]
        }
        cancel.setOnClickListener {
            dismiss()
        }
        done.setOnClickListener {
            dismiss()
            // Reads the result from the wheel positions through the lists, not from the month and
            // day fields.
            listener?.getDate(months[monthWheel.currentItem], days[dayWheel.currentItem])
        }

    }

    private fun getDayList(month: Int): ArrayList<Int> {
        val days = ArrayList<Int>()
        when (month) {
            1, 3, 5, 7, 8, 10, 12 -> {
                for (i in 1..31) {
                    days.add(i)
                }
            }
            // February always lists 29 days, because no year is considered.
            2 -> {
                for (i in 1..29) {
                    days.add(i)
                }
            }
            else -> {
                for (i in 1..30) {
                    days.add(i)
                }
            }
        }
        return days
    }

    interface DateListener {
        fun getDate(month: Int, day: Int)
    }
}
