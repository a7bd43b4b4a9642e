/*
 * Shows a centered loading dialog with a title on a transparent background. Subclasses can swap
 * the layout through setView, which must still provide an R.id.title TextView, and add their own
 * setup in initView.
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
import com.lorralix.meribee.R

open class ThingsLoadingDialog(context: Context?, var title: String) :
    Dialog(context!!, R.style.progressbar) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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


    open fun setView() {
        setContentView(R.layout.dialog_things_load)
    }

    lateinit var titleText: TextView

    override fun onStart() {
        super.onStart()
        titleText = findViewById(R.id.title)
        // initView runs after titleText is bound but before title is applied, so any text a
        // subclass puts into titleText here is replaced by title.
        initView()
        titleText.text = title
    }

    open fun initView() {

    }

    var listener: ConnectListener? = null

    /**
     * titleText is bound only in onStart, so calling this before the dialog starts throws
     * UninitializedPropertyAccessException.
     */
    fun setTittleText(strid: Int) {
        titleText.setText(strid)
    }

    open fun doCancel() {}

    interface ConnectListener {
        fun cancel()
    }
}
