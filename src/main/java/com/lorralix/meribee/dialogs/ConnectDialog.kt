/*
 * Shows a non-cancelable, centered progress dialog that titles itself adding or connecting, or
 * uses a custom title, and displays a name. The layout comes from the overridable setView during
 * onCreate. onStart binds the views, runs the initView hook and wires the cancel button.
 * Subclasses customise it through setView, initView and doCancel.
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

open class ConnectDialog(context: Context?, var isAdd: Boolean,var name:String,var title:String ="" ) : Dialog(context!!,R.style.progressbar) {
    lateinit var titleText: TextView
    lateinit var nameText: TextView
    private var listener: ConnectListener? = null
    fun setListener(listener: ConnectListener?) {
        this.listener = listener
    }
    lateinit var cancel:TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setView()
        val window = window!!
        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = attributes
        setCanceledOnTouchOutside(false)
        // With the line above, neither back nor outside taps close it; only the cancel view or
        // code does.
        setCancelable(false)
    }

    open fun setView() {
        setContentView(R.layout.dialog_connect)
    }

    override fun onStart() {
        super.onStart()
        titleText = findViewById(R.id.title)
        nameText = findViewById(R.id.gatewayName)
        cancel = findViewById(R.id.cancel)
        // Runs after the views are found, so overrides can use findViewById and the bound fields.
        initView()
        if (isAdd) {
            titleText.setText(R.string.adding)
        } else {
            titleText.setText(R.string.connecting)
        }
        // A non-empty title overrides the adding/connecting text.
        if(title.isNotEmpty()){
            titleText.setText(title)
        }
        nameText.setText(name)
        // Cancel order: dismiss, then the doCancel hook, then the listener if set.
        cancel.setOnClickListener {
            dismiss()
            doCancel()
            listener?.cancel()
        }
    }
    open fun doCancel(){

    }
    /**
     * nameText is set in onStart, so call this only after the dialog is shown.
     */
    fun setNameText(name:String){
        nameText.setText(name)
    }
    open fun initView(){

    }
    interface ConnectListener {
        fun cancel()
    }
}
