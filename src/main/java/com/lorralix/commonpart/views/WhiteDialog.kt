/*
 * Shows a bottom-anchored, full-width dialog whose seek bar edits a 0–100 percentage held in
 * `white`. `onCreate` inflates the layout, seeds the label and seek bar from `white`, swaps in a
 * custom progress drawable and then attaches a listener that writes each new progress back into
 * `white`. Window placement is set last, on the dialog's own window.
 */
package com.lorralix.commonpart.views

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.SeekBar
import android.widget.TextView
import com.lorralix.commonpart.R

/**
 * `white` is both input and output: it seeds the seek bar, and every progress change overwrites
 * it, so the holder can read the chosen value from this property.
 */
class WhiteDialog(context: Context, var white: Int): Dialog(context, R.style.DialogStyle) {

    var type = 0
    var mContext = context
    private var attr: TextView? = null
    private var seekBar: SeekBar? = null
    private var value: TextView? = null
    constructor(context: Context, white: Int, type: Int) : this(context, white){
      this.type = type
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_br)

        setCanceledOnTouchOutside(true)

        attr = findViewById(R.id.tv_attr)

        seekBar = findViewById(R.id.sb_br)

        value = findViewById(R.id.brValue)
        value?.setText(white.toString() + "%")

        // With max 100, progress reads directly as a percent; SeekBar clamps a `white` outside
        // 0..100 into range, though the label above still shows the raw value.
        seekBar?.setMax(100)
        seekBar?.setProgress(white)


        val drawW = mContext.resources.getDrawable(
            R.drawable.seekbar_w,
            null
        )
        // Copying the old drawable's bounds lets the replacement draw in the same area straight
        // away instead of having empty bounds until the next layout.
        drawW.setBounds(seekBar!!.progressDrawable.getBounds())
        seekBar?.progressDrawable = drawW
        // The listener is attached only after this, so setting progress here changes neither
        // `white` nor the label.
        seekBar?.progress = white
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Dragging to 37 shows "37%" and sets `white` to 37.
                value?.text = "$progress%"
                white  = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        val window = window
        val params = window!!.attributes
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A transparent window background leaves only the inflated layout's own drawing visible.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = params
    }

    override fun onStart() {
        super.onStart()

    }
}
