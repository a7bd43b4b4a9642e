/*
 * Shows a small centered dialog on a transparent background from the dialog_offline layout,
 * optionally with a device icon, and closes when its close text is tapped.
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
import android.widget.ImageView
import android.widget.TextView
import com.lorralix.meribee.R

class OfflineDialog(context: Context?, imgId: Int) : Dialog(context!!, R.style.progressbar) {
    /**
     * Set from the constructor's non-null argument. Because it is a nullable var, it can be
     * cleared before the dialog starts, and onStart then leaves the deviceIcon view unchanged.
     */
    var imgId: Int? = null

    init {
        this.imgId = imgId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to be called before content is set, so it comes ahead of
        // setView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setView()
        val window = this.window
        val layoutParams = window!!.attributes
        layoutParams.gravity = Gravity.CENTER
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = layoutParams
    }


    private fun setView() {
        setContentView(R.layout.dialog_offline)
    }

    override fun onStart() {
        super.onStart()
        if (imgId != null) {
            val imageView = findViewById<ImageView>(R.id.deviceIcon)
            imageView.setImageResource(imgId!!)
        }
        findViewById<TextView>(R.id.close).setOnClickListener { dismiss() }
    }
}
