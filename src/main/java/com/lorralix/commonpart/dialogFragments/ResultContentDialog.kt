/*
 * Shows a centered, 310dp-wide result dialog with an image resource, a message and a single
 * confirm button. onCreateView inflates the binding, and onViewCreated sets the image, text and
 * button style, wires the button, then calls the initView hook. onStart sizes the window after the
 * base class has started. Pressing the button dismisses the dialog and then calls the listener.
 */
package com.lorralix.commonpart.dialogFragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorralix.commonpart.R
import com.lorralix.commonpart.databinding.ResultContentDialogBinding
import com.lorralix.commonpart.utils.Utils

open class ResultContentDialog(
    val tipIv: Int = 0,
    val contentText: String = "",
    val okText: String = "",
    val okColor: Int ?= null,
) : BaseDialogFragment() {
    lateinit var binding: ResultContentDialogBinding

    /**
     * Nullable; without it, pressing the button only dismisses the dialog.
     */
    var listener : DialogClickListener?= null

    companion object{
        val TAG = "ResultContentDialog"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val result_content_dialog = R.layout.result_content_dialog
        binding = ResultContentDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Throws if no dialog or window exists at start.
        val window = dialog!!.window!!
        // 设置窗口背景色
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.width = Utils.dp2px(310f)
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Writing the attributes back applies the centered gravity, the fixed width and the
        // wrap-content height.
        window.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        binding.tipIv.setImageResource(tipIv)
        binding.tipContent.text = contentText
        // An empty okText or null okColor keeps the button's layout style.
        if (okText.isNotEmpty()){
            binding.agree.text = okText
        }
        if (okColor != null){
            binding.agree.setTextColor(okColor)
        }
        // Only the confirm button is wired here.
        binding.agree.setOnClickListener {
            doAgree()
        }
        initView()
    }

    /**
     * Dismisses before notifying, so the listener runs as the dialog closes.
     */
    private fun doAgree(){
        dismiss()
        listener?.onOkClick()
    }

    private fun doDisagress(){
        dismiss()
        listener?.onCancelClick()
    }

    /**
     * Hook for subclasses, called at the end of onViewCreated.
     */
    open fun initView(){

    }
}
