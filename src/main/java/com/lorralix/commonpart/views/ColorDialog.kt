/*
 * Shows a bottom-anchored, full-width color chooser that edits the public color property through
 * either an HSV disk (ColorPickerView) or three RGB seek bars. onCreate positions and sizes the
 * window once. onStart seeds both controls from color and wires their listeners, so color must be
 * set before the dialog is shown. The control the user last moved overwrites color: the disk does
 * so on every drag step, the bars only when a thumb is released. After seeding, the two controls
 * do not update each other.
 */
package com.lorralix.commonpart.views

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.SeekBar
import com.lorralix.commonpart.R
import com.lorralix.commonpart.databinding.DialogColorBinding
import com.lorralix.easythingspro.interfaces.ColorPickHSVCallback

/**
 * color is both the starting value and the latest picked value, always with full alpha once
 * written by Color.HSVToColor or Color.rgb.
 */
class ColorDialog(var mContext: Context, var color: Int) : Dialog(mContext, R.style.DialogStyle) {
    lateinit var binding: DialogColorBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A title feature request must come before setContentView, so it runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(true)
        binding = DialogColorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val window = window
        // Edits to lp take effect only when written back through window.attributes below. The
        // transparent background lets the layout's own shape replace the default dialog frame.
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        val dw: Drawable = ColorDrawable(Color.TRANSPARENT)
        window.setBackgroundDrawable(dw)
        window.attributes = lp
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so reopening reseeds the controls from the current color. For
        // example, 0xFF336699 gives the bars and labels red 51, green 102 and blue 153.
        binding.colorPick.initView(color)
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        binding.dialogSeekbars.sbR.progress = red
        binding.dialogSeekbars.sbG.progress = green
        binding.dialogSeekbars.sbB.progress = blue
        binding.dialogSeekbars.redValue.text = "" + red
        binding.dialogSeekbars.greenValue.text = "" + green
        binding.dialogSeekbars.blueValue.text = "" + blue
        binding.colorPick.setColorCallback(object : ColorPickHSVCallback {
            override fun onChangeColor(HSV: FloatArray) {
                // Fires on each drag step, so color follows the disk continuously.
                color = Color.HSVToColor(HSV)
            }

            override fun onStopChangeColor(HSV: FloatArray, sendHSV: FloatArray) {}
        })
        // The bar and disk buttons act as a two-way toggle: each selects itself, deselects the
        // other and swaps which control is visible.
        binding.rgbBar.setOnClickListener { v ->
            v.isSelected = true
            binding.rgbDisk.isSelected = false
            binding.dialogSeekbars.llSeekBars.visibility = View.VISIBLE
            binding.colorPick.visibility = View.GONE
        }
        // Disk mode is the default each time the dialog starts.
        binding.rgbDisk.isSelected = true
        binding.rgbBar.isSelected = false
        binding.dialogSeekbars.llSeekBars.visibility = View.GONE
        binding.colorPick.visibility = View.VISIBLE
        binding.rgbDisk.setOnClickListener { v ->
            v.isSelected = true
            binding.rgbBar.isSelected = false
            binding.dialogSeekbars.llSeekBars.visibility = View.GONE
            binding.colorPick.visibility = View.VISIBLE
        }
        binding.dialogSeekbars.sbR.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Labels update live while dragging, but color is recomputed only in
                // onStopTrackingTouch.
                binding.dialogSeekbars.redValue.text = progress.toString() + ""
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                getSbColor()
            }
        })
        binding.dialogSeekbars.sbG.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                binding.dialogSeekbars.greenValue.text = "" + progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                getSbColor()
            }
        })
        binding.dialogSeekbars.sbB.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                binding.dialogSeekbars.blueValue.text = "" + progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                getSbColor()
            }
        })
    }

    /**
     * Rebuilds color from the three bar positions. For example, progress 255, 128, 0 gives
     * 0xFFFF8000.
     */
    private fun getSbColor() {
        color = Color.rgb(
            binding.dialogSeekbars.sbR.progress,
            binding.dialogSeekbars.sbG.progress,
            binding.dialogSeekbars.sbB.progress
        )
    }
}
