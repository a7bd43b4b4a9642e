/*
 * Shows a centered two-button confirmation dialog with a message, optional button labels and an
 * optional confirm-button color, and passes the choice to a DialogClickListener. onCreate inflates
 * and binds the layout. onStart sizes the window, fills the views from the constructor values and
 * from any color set through setOkBtnTextColor, then calls the initView hook. Either button
 * dismisses the dialog before notifying the listener, if one is set.
 */
package com.lorralix.meribee.dialogs

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.lorralix.commonpart.databinding.DialogChooseBinding
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.meribee.R

class ChooseDialog2(
    context: Context,
    val contentText: String,
    val okText: String = "",
    val cancelText: String = "",
    val okColor: Int? = null
) : Dialog(context) {
    private var listener: DialogClickListener? = null
    fun setListener(listener: DialogClickListener?) {
        this.listener = listener
    }
    var okTextColor: Int? = null
    lateinit var binding: DialogChooseBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogChooseBinding.bind(View.inflate(context, R.layout.dialog_choose, null))
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        val window = window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)
        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        // 310 dp to pixels; at density 2.0 that is 310*2+0.5 = 620.5, truncated to 620.
        attributes.width = dp2px(310f)
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = attributes
        binding.apply {
            tipTitle.text = contentText
            // Empty labels, the defaults, leave the layout's own button texts in place.
            if (okText.isNotEmpty()){
                agree.text = okText
            }
            if (cancelText.isNotEmpty()){
                disagree.text = cancelText
            }
            if (okColor != null){
                agree.setTextColor(okColor)
            }
            agree.setOnClickListener {
                doAgree()
            }
            disagree.setOnClickListener {
                doDisagress()
            }
        }
        // Applied after okColor, so a color from setOkBtnTextColor overrides the constructor one.
        if (okTextColor != null) {
            binding.agree.setTextColor(okTextColor!!)
        }
        initView()
    }

    open fun initView() {}

    open fun dp2px(dpValue: Float): Int {
        // Uses the system display density, not this dialog's context resources.
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    fun setOkBtnTextColor(color: Int) {
        okTextColor = color
    }

    /**
     * binding exists only once onCreate has run, so this and updateContent fail if called before
     * the dialog is first shown.
     */
    fun setContentText(content: String) {
        binding.tipTitle.text = content
    }

    private fun doAgree() {
        dismiss()
        if (listener != null) {
            listener?.onOkClick()
        }
    }

    private fun doDisagress() {
        dismiss()
        if (listener != null) {
            listener?.onCancelClick()
        }
    }

    fun updateContent(text: String) {
        binding.tipTitle.text = text
    }

    companion object {
        val TAG = "ChooseDialog"
    }
}
