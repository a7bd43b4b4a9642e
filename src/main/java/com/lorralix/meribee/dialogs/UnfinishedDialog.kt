/*
 * Shows a full-width dialog pinned to the bottom of the screen that can only be closed with its
 * done button, which notifies an optional listener and then dismisses. onCreate inflates the
 * binding and turns off cancelling, and onStart wires the button and sizes the window, so the
 * binding must exist before onStart runs.
 */
package com.lorralix.meribee.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import com.lorralix.meribee.R
import com.lorralix.meribee.databinding.DialogUnfinishBinding

class UnfinishedDialog(context: Context):Dialog(context,R.style.DialogStyle) {

    /**
     * Null by default, in which case the done button just dismisses.
     */
    var listener: SavedDialogListener?=null
    lateinit var binding:DialogUnfinishBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding=DialogUnfinishBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With both outside touches and back disabled, the done button is the only way to close
        // the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun onStart() {
        super.onStart()
        binding.doneBtn.setOnClickListener {
            // The listener is called before dismiss, so it runs while the dialog is still showing.
            listener?.onDoneClick()
            dismiss()
        }

        window!!.let {
            val params=it.attributes
            params.gravity=Gravity.BOTTOM
            params.width=ViewGroup.LayoutParams.MATCH_PARENT
            params.height=ViewGroup.LayoutParams.WRAP_CONTENT
            // Colour 0 is fully transparent, so only the layout's own background is visible.
            it.setBackgroundDrawable(ColorDrawable(0))
            it.attributes=params
        }
    }

    /**
     * Single callback, fired by the done button just before dismissal.
     */
    interface SavedDialogListener{
        fun onDoneClick()
    }
}
