/*
 * Shows an IP, a username and a password in a centred dialog. Tapping any of the three copies that
 * value to the system clipboard as plain text and shows a "copied" label for one second. Only the
 * close icon dismisses the dialog, since outside touches are turned off. The values are fixed when
 * the dialog is constructed and are written into the views on each start.
 */
package com.lorralix.meribee.dialogs

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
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
import com.lorralix.meribee.invisible
import com.lorralix.meribee.visible

class MqttInfoDialog(context: Context,val ip:String,val username:String,val pwd:String) : Dialog(context, R.style.DialogStyle) {

    interface BindListener{
        fun cancel()
    }
    var listener: BindListener? = null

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
        // Touching outside the dialog does not close it.
        setCanceledOnTouchOutside(false)
    }

    open fun setView(){
        setContentView(R.layout.dialog_mqtt_info)
    }

    override fun onStart() {
        super.onStart()
        findViewById<TextView>(R.id.ip).text=ip
        findViewById<TextView>(R.id.username).text=username
        findViewById<TextView>(R.id.pwd).text=pwd
        // One label is shared by all three copy actions.
        val copy=findViewById<TextView>(R.id.copied)
        findViewById<TextView>(R.id.ip).setOnClickListener {
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip has no label and holds only the field's text. setPrimaryClip then replaces
            // whatever the clipboard held.
            val mClipData = ClipData.newPlainText(null, ip)
            cm.setPrimaryClip(mClipData)
            showCopy(copy)
        }
        findViewById<TextView>(R.id.username).setOnClickListener {
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData = ClipData.newPlainText(null, username)
            cm.setPrimaryClip(mClipData)
            showCopy(copy)
        }
        findViewById<TextView>(R.id.pwd).setOnClickListener {
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData = ClipData.newPlainText(null, pwd)
            cm.setPrimaryClip(mClipData)
            showCopy(copy)
        }
        // Closing only dismisses; the listener is not called here.
        findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Each tap posts its own hide. After two taps half a second apart, the label hides 1000 ms
     * after the first tap.
     */
    private fun showCopy(copy:TextView){
        copy.visible()
        copy.postDelayed({
            copy.invisible()
        },1000)
    }
}
