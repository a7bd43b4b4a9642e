/*
 * Shows a centred progress dialog that stays open until the caller dismisses it. Its optional
 * message replaces the layout's tip text when it is not null or empty. setView is open so a
 * subclass can swap the layout. That layout needs an executeTip view only when a message is set.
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
import com.lorralix.meribee.R

open class LoadDialog(context: Context?, var msg:String?=null) : Dialog(context!!, R.style.progressbar) {

    var listener: ConnectListener? = null

    interface ConnectListener {
        fun cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setView()
        val window = this.window!!
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = lp
    }

    open fun setView(){
        setContentView(R.layout.dialog_loading)
    }

    override fun onStart() {
        super.onStart()
        // A null or empty msg keeps whatever text the layout defines.
        if (!msg.isNullOrEmpty()){
            findViewById<TextView>(R.id.executeTip).text=msg
        }
    }
}
