/*
 * Shows a short-lived, centred status popup with an optional message and image, and dismisses
 * itself one second after it starts. The message and image override the layout's defaults only
 * when they are given. setView is open, so a subclass can supply another layout, as long as it
 * still holds the ids that onStart looks up.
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
import android.widget.ImageView
import android.widget.TextView
import com.lorralix.meribee.R

/**
 * msg replaces the tip text unless it is null or empty. ivId is a drawable resource shown in the
 * image view when it is not null.
 */
open class ExcuteDialog(context: Context?, var msg:String?=null, var ivId:Int?=null) : Dialog(context!!, R.style.progressbar){

    lateinit var imageView: ImageView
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

    /**
     * An override must still provide executeIv, and also executeTip whenever msg is set.
     */
    open fun setView(){
        setContentView(R.layout.dialog_excute)
    }

    override fun onStart() {
        super.onStart()
        imageView = findViewById(R.id.executeIv)
        if (!msg.isNullOrEmpty()){
            findViewById<TextView>(R.id.executeTip).text=msg
        }
        ivId?.let {
            imageView.setImageResource(it)
        }
        // Every start posts another dismiss 1000 ms later on the image view's thread, so a reshown
        // dialog closes again after a second.
        imageView.postDelayed({dismiss()},1000)
    }

}
