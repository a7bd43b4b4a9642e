/*
 * Shows a bottom-anchored, full-width dialog that edits `cct` with a seek bar, reusing the same
 * layout as the brightness-style dialogs but with a different progress drawable. `onCreate` seeds
 * the label and bar from `cct`, swaps the drawable, then registers a listener that writes each
 * progress value back into `cct`.
 */
package com.lorralix.easythings.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.TextView
import com.lorralix.commonpart.R

/**
 * `cct` acts as the result: it changes live while the user drags, so the caller reads it from the
 * dialog.
 */
class CctDialog constructor(var mContext: Context, var cct: Int): Dialog(mContext, R.style.DialogStyle){

    /**
     * These are assigned in `onCreate`; touching them earlier throws because they are
     * uninitialized.
     */
    lateinit var seekBar:SeekBar
    lateinit var value:TextView
    lateinit var attr:TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_br)
        setCanceledOnTouchOutside(true)
        seekBar = findViewById(R.id.sb_br)
        value = findViewById(R.id.brValue)
        attr = findViewById(R.id.tv_attr)
        // The label shows the raw `cct` with a percent sign, e.g. 40 becomes "40%".
        value.text = "$cct%"

        val drawCCT = mContext.resources.getDrawable(R.drawable.seekbar_cct
            , null);
        // Reusing the old bounds keeps the new drawable sized like the one it replaces.
        drawCCT.setBounds(seekBar.progressDrawable.getBounds());
        seekBar.progressDrawable = drawCCT;
        // Setting progress before the listener exists avoids rewriting `cct` during setup.
        seekBar.progress = cct

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                value.text = progress.toString() + "%";
                cct = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

        })
        val window: Window = window!!
        val params: WindowManager.LayoutParams = window.attributes
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Reassigning the attributes is what applies the gravity and size changes to the window.
        window.attributes = params
    }
}
