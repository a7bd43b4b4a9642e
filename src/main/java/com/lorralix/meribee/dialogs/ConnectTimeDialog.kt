/*
 * Adds a 31-second countdown to the connect dialog that shows whole seconds left, dismisses the
 * dialog when the countdown finishes, and stops when cancel is pressed.
 */
package com.lorralix.meribee.dialogs

import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView
import com.lorralix.meribee.R

class ConnectTimeDialog(context: Context?, isAdd: Boolean,name:String) : ConnectDialog(context, isAdd,name) {
    lateinit var timeText:TextView
    override fun setView() {
        setContentView(R.layout.dialog_connect_time)
    }

    override fun initView() {
        super.initView()
        timeText = findViewById(R.id.downTime)
        timer.start()
    }
    /**
     * Ticks every second and is restarted by initView on each onStart; integer division truncates,
     * so 30999 ms left shows 30.
     */
    private val timer = object : CountDownTimer(31000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            timeText.text = context?.getString(R.string.seconds_simple,millisUntilFinished/1000)
        }

        override fun onFinish() {
           dismiss()
        }
    }
    override fun doCancel() {
        super.doCancel()
        timer.cancel()
    }
}
