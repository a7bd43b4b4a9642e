/*
 * Shows a centered, 310dp-wide dialog with one message and two text buttons, agree and disagree,
 * that can't be closed by touching outside. onCreateView inflates the binding, onViewCreated fills
 * texts and colors and wires both buttons before calling the initView hook, and onStart sizes the
 * window. Either button dismisses the dialog and then tells the listener, if one is set. The
 * binding only exists after onCreateView, so the content setters work only once the view is
 * created.
 */
package com.lorralix.commonpart.dialogFragments

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorralix.commonpart.databinding.DialogChooseBinding

/**
 * 右边执行操作，左边取消操作
 * 左右都是文字
 */
open class ChooseDialog(
    val contentText: String = "",
    val okText: String = "",
    val cancelText: String = "",
    val okColor: Int? = null
) : BaseDialogFragment(){
    /**
     * Assigned in onCreateView, so reading it earlier throws.
     */
    lateinit var binding: DialogChooseBinding

    /**
     * With no listener, both buttons still dismiss, but nothing is notified.
     */
    private var listener: DialogClickListener? = null
    fun setListener(listener: DialogClickListener?) {
        this.listener = listener
    }

    companion object{
        val TAG = "ChooseDialog"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogChooseBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 310dp at density 1.5 gives
     * 465.5, which becomes 465.
     */
    open fun dp2px(dpValue: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    override fun onStart() {
        // Throws if the fragment has no dialog or window at this point.
        val window = dialog!!.window!!
        // 设置窗口背景色
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.width = dp2px(310f)
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Writing the attributes back applies the new gravity and size.
        window.attributes = params
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        binding.tipTitle.text = contentText
        // An empty okText keeps the button text from the layout.
        if (okText.isNotEmpty()){
            binding.agree.text = okText
        }
        if (cancelText.isNotEmpty()){
            binding.disagree.text = cancelText
        }
        if (okColor != null){
            binding.agree.setTextColor(okColor)
        }
        binding.agree.setOnClickListener {
            doAgree()
        }
        binding.disagree.setOnClickListener {
            doDisagress()
        }
        // Applied after okColor, so when both are set this color wins.
        if (okTextColor != null){
            binding.agree.setTextColor(okTextColor!!)
        }
        // Runs last, so subclasses see filled and wired views and can change them.
        initView()
    }

    open fun initView(){

    }

    /**
     * Only read in onViewCreated, so setting it later doesn't recolor the button.
     */
    private var okTextColor : Int ?= null
    fun getOkTextColor() : Int?{
        return okTextColor
    }
    fun setOkTextColor(okTextColor: Int?){
        this.okTextColor = okTextColor
    }
    fun setOkBtnTextColor(color: Int){
        okTextColor = color
    }

    /**
     * The dialog is dismissed before the listener runs.
     */
    private fun doAgree(){
        dismiss()
        listener?.onOkClick()
    }

    private fun doDisagress(){
        dismiss()
        listener?.onCancelClick()
    }

    fun updateContent(text: String){
        binding.tipTitle.text = text
    }

    fun setContentText(content: String){
        binding.tipTitle.text = content
    }
}
