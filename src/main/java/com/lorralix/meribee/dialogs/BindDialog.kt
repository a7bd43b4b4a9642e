/*
 * Shows a centered, wrap-sized, transparent-backed dialog whose title reads binding or unbinding
 * depending on isBind. onCreate installs the layout through setView and then adjusts the window.
 * onStart finds the title and sets its text, so changing isBind before the dialog is shown again
 * changes the title.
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

class BindDialog(
    context: Context?,
    var isBind: Boolean = true
) : Dialog(context!!, R.style.DialogStyle) {
    lateinit var titleText: TextView
    var listener: BindListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to come before setContentView in setView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setView()
        val window = window!!
        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = attributes
        // Outside taps do not close it, but the back key still can.
        setCanceledOnTouchOutside(false)
    }

    open fun setView() {
        setContentView(R.layout.dialog_bind)
    }

    override fun onStart() {
        super.onStart()
        titleText = findViewById(R.id.title)
        if (isBind) {
            titleText.setText(R.string.binding)
        } else {
            titleText.setText(R.string.unbinding)
        }
    }

    interface BindListener {
        fun cancel()
    }
}
