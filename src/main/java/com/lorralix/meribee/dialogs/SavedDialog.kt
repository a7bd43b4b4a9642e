/*
 * Shows a full-width list of strings anchored to the bottom through SaveDialogAdapter, with a
 * single done button, and tells SavedDialogListener when the user finishes. onCreate disables back
 * presses and outside touches, so the done button is the only control in the dialog that lets the
 * user close it.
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
import com.blankj.utilcode.util.ConvertUtils
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.SaveDialogAdapter
import com.lorralix.meribee.databinding.DialogSaveBinding

open class SavedDialog(context: Context?, var datas: ArrayList<String>) : Dialog(context!!, R.style.DialogStyle) {
    var listener:SavedDialogListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogSaveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    lateinit var binding: DialogSaveBinding

    override fun onStart() {
        super.onStart()
        val adapter = SaveDialogAdapter(R.layout.item_fail_device, datas)
        binding.rcv.adapter = adapter
        binding.doneBtn.setOnClickListener {
            // Here the listener is called before dismiss, so it runs while the dialog is still
            // showing.
            listener?.onDoneClick()
            dismiss()
        }
        val window = window
        val layoutParams = window!!.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Five or fewer entries wrap their content; six or more fix the height at 600dp, so eight
        // entries give a 600dp window.
        if (datas.size <= 5) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            layoutParams.height = ConvertUtils.dp2px(600F)
        }
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = layoutParams
    }

    interface SavedDialogListener {
        fun onDoneClick()
    }
}
