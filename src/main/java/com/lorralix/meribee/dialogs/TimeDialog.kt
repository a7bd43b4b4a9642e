/*
 * Shows a picker anchored to the bottom with an hour wheel and a minute wheel, and gives the
 * chosen pair to TimerListener when done is tapped. The wheels are looked up and filled in
 * onStart, so getTime works only after the dialog has started. The constructor's hour and min
 * become the starting positions, and maxHour sets the last hour offered.
 */
package com.lorralix.meribee.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.contrarywind.view.WheelView
import com.lorralix.commonpart.views.ArrayWheelAdapter
import com.lorralix.meribee.R

class TimeDialog(context: Context?, var min: Int, var hour: Int,var title:String? = null,var maxHour:Int = 23 ) : Dialog(context!!, R.style.DialogStyle) {
    private var listener: TimerListener? = null
    fun setListener(listener: TimerListener?) {
        this.listener = listener
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_date)
        val window = window
        val layoutParams = window!!.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = layoutParams
    }

    lateinit var hourWheel: WheelView
    lateinit var minWheel: WheelView
    lateinit var cancel: TextView
    lateinit var done: TextView

    override fun onStart() {
        super.onStart()
        // the date layout is reused: its month column shows hours and its day column minutes
        hourWheel = findViewById(R.id.monthWheel)
        minWheel = findViewById(R.id.dayWheel)
        cancel = findViewById(R.id.cancel)
        done = findViewById(R.id.done)
        // The default time label is set first and replaced by title when one is given.
        findViewById<TextView>(R.id.title).setText(R.string.time)
        title?.let {
            findViewById<TextView>(R.id.title).text = it
        }
        findViewById<TextView>(R.id.monthText).setText(R.string.hour)
        findViewById<TextView>(R.id.dayText).setText(R.string.minute)
        val hours = ArrayList<Int>()
        // Hours run from 0 to maxHour inclusive, so the default of 23 gives 24 entries; because
        // the list starts at 0, every index equals the number it shows.
        for(i in 0..maxHour){
            hours.add(i)
        }

        val mins = ArrayList<Int>()
        for(i in 0..59){
            mins.add(i)
        }
        hourWheel.setTextColorCenter(Color.BLACK)
        minWheel.setTextColorCenter(Color.BLACK)
        hourWheel.setCyclic(false)
        minWheel.setCyclic(false)
        hourWheel.adapter = ArrayWheelAdapter(hours)
        minWheel.adapter = ArrayWheelAdapter(mins)

        // The starting positions are indices, and since values equal indices, hour 9 places the
        // wheel on the entry 9.
        hourWheel.setCurrentItem(hour)
        minWheel.setCurrentItem(min)
        cancel.setOnClickListener {
            dismiss()
        }
        done.setOnClickListener {
            dismiss()
            // Dismisses first, then passes the wheel positions read at that moment to the
            // listener.
            listener?.getTime(getTime())
        }
    }

    fun getTime( ):Pair<Int,Int>{
        // currentItem is the selected index, which equals the hour or minute shown because both
        // lists start at 0 and step by 1; for example, indices 14 and 30 yield Pair(14, 30).
        val hour = hourWheel.currentItem
        val min = minWheel.currentItem
        return Pair(hour,min)
    }

    interface  TimerListener{
        fun getTime(time:Pair<Int,Int>)
    }
}
