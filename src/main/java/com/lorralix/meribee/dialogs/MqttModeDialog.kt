/*
 * Shows a full-width dialog anchored to the bottom with two MQTT mode choices and a cancel button,
 * and reports the choice through MqttModeDialogListener. onCreate creates the view binding, and
 * onStart sets the window layout and the click handlers, so onCreate must run before onStart reads
 * binding.
 */
package com.lorralix.meribee.dialogs

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.lorralix.meribee.R
import com.lorralix.meribee.databinding.DialogMqttModeBinding

class MqttModeDialog(context: Context) : Dialog(context, R.style.DialogStyle) {
    /**
     * Converts density-independent pixels to pixels using the system display density, adding 0.5
     * before truncation to round to the nearest pixel; for example, 3dp at density 1.5 gives 4.5 +
     * 0.5 = 5px.
     */
    fun dp2px(dpValue: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    private var mqttModeDialogListener: MqttModeDialogListener? = null
    fun setMqttModeDialogListener(listener: MqttModeDialogListener?) {
        mqttModeDialogListener = listener
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogMqttModeBinding.bind(View.inflate(context, R.layout.dialog_mqtt_mode, null))
        setContentView(binding.root)
    }
    lateinit var binding: DialogMqttModeBinding

    override fun onStart() {
        super.onStart()
        val window = window
        window!!.setBackgroundDrawable(ColorDrawable(0))
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams

        binding.cancel.setOnClickListener {
            dismiss()
        }

        binding.llServer.setOnClickListener {
            // Each choice closes the dialog before the listener runs; if no listener is set, the
            // tap only dismisses.
            dismiss()
            mqttModeDialogListener?.onServerSelect()
        }
        binding.llClient.setOnClickListener {
            dismiss()
            mqttModeDialogListener?.onClientSelect()
        }
    }
    interface MqttModeDialogListener{
        fun onClientSelect()
        fun onServerSelect()
    }
}
