/*
 * Shows a bottom-anchored month and day picker built from two wheels, and hands the chosen pair to
 * a listener when Done is tapped. The month wheel lists the R.array.month strings, and `month` is
 * used directly as its index. Each month change rebuilds the shared day list to 31, 29 or 30
 * entries and clamps the remembered `day` to fit. The day wheel's listener keeps `day` current, so
 * a later month change can restore it. Views are looked up in onStart, so getTime works only after
 * the dialog has started.
 */
package com.lorralix.meribee.dialogs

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
import com.lorralix.commonpart.views.ArrayWheelAdapter
import com.lorralix.meribee.R

/**
 * `day` is 1-based and is rewritten by the day wheel and by clamping; `month` only sets the month
 * wheel's first position.
 */
class DateDialog(context: Context?,var day:Int,var month:Int) : Dialog(context!!, R.style.DialogStyle) {

    lateinit var monthWheel: WheelView
    lateinit var dayWheel: WheelView
    lateinit var cancel: TextView
    lateinit var done: TextView
    /**
     * If no listener is set, Done still dismisses but reports nothing.
     */
    private var listener: TimerListener? = null
    fun setListener(listener: TimerListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature has to be requested before setContentView, or Android rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_date)
        val window = this.window!!
        // These settings make the window a full-width sheet at the bottom, with a transparent
        // background so only the layout's own drawing shows.
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = lp
    }

    override fun onStart() {
        super.onStart()
        monthWheel = findViewById(R.id.monthWheel)
        dayWheel = findViewById(R.id.dayWheel)
        cancel = findViewById(R.id.cancel)
        done = findViewById(R.id.done)
        // The month names are copied into a mutable list for the wheel adapter.
        val monthList = mutableListOf<String>()
        val monthArr=context.resources.getStringArray(R.array.month)
        for (s in monthArr){
            monthList.add(s)
        }
        // Fill the day list according to the number of days in the month
        val dayList= mutableListOf<Int>()
        // Month values not listed in any branch leave dayList empty here.
        when(month){
            0,1,3,5,7,8,10,12->{
                dayList.clear()
                // `1 until 32` gives the days 1 to 31.
                for (i in 1 until  32){
                    dayList.add(i)
                }
            }
            2->{
                dayList.clear()
                // `1 until 30` gives 1 to 29.
                for (i in 1 until 30){
                    dayList.add(i)
                }
            if (day>29){
                day=28
                dayWheel.currentItem=28
            }else{
                dayWheel.currentItem=day-1
            }
            }
            4,6,9,11->{
                dayList.clear()
                for (i in 1 until  31){
                    dayList.add(i)
                }
                if (day>30){
                    day=30
                }
            }
        }
        monthWheel.setTextColorCenter(Color.BLACK)
        dayWheel.setTextColorCenter(Color.BLACK)
        monthWheel.setCyclic(false)
        dayWheel.setCyclic(false)
        monthWheel.adapter=ArrayWheelAdapter(monthList)
        dayWheel.adapter=ArrayWheelAdapter(dayList)
        monthWheel.currentItem=month
        // The 1-based day becomes a 0-based wheel index, so day 15 selects item 14.
        dayWheel.currentItem=day-1
        // The month wheel reports a 0-based index, which is checked against the same month groups.
        // For example, with day 31 selected, choosing index 4 rebuilds 1..30 and clamps day to 30,
        // which is item 29. Any other index leaves the day wheel as it was.
        monthWheel.setOnItemSelectedListener {
            when (it) {
                0, 1, 3, 5, 7, 8, 10, 12 -> {
                    dayList.clear()
                    for (i in 1 until  32){
                        dayList.add(i)
                    }
                    dayWheel.adapter=ArrayWheelAdapter(dayList)
                    dayWheel.currentItem=day-1
                }
                2 -> {
                    dayList.clear()
                    for (i in 1 until 30){
                        dayList.add(i)
                    }
                    dayWheel.adapter=ArrayWheelAdapter(dayList)
                    if (day>29){
                        day=29
                        dayWheel.currentItem=28
                    }else{
                        dayWheel.currentItem=day-1
                    }
                }
                4, 6, 9, 11 -> {
                    dayList.clear()
                    for (i in 1 until  31){
                        dayList.add(i)
                    }
                    dayWheel.adapter=ArrayWheelAdapter(dayList)
                    if (day>30){
                        day=30
                        dayWheel.currentItem=29
                    }else{
                        dayWheel.currentItem=day-1
                    }
                }
            }
        }
        dayWheel.setOnItemSelectedListener {
            // The wheel index goes back to a 1-based day, so item 0 stores day 1.
            day=it+1
        }
        cancel.setOnClickListener{
            dismiss()
        }
        done.setOnClickListener{
            // getTime still reads the wheels after dismiss, because the view fields stay bound.
            dismiss()
            listener?.getTime(getTime())

        }
    }

    /**
     * This reads the wheels directly, not the fields. It returns the month index and the 1-based
     * day, so items 4 and 9 give the pair (4, 10).
     */
    fun getTime():Pair<Int,Int> {
        val month=monthWheel.currentItem
        val day=dayWheel.currentItem+1
        return Pair(month,day)
    }

    interface TimerListener{
        fun getTime(time:Pair<Int,Int>)
    }

}
