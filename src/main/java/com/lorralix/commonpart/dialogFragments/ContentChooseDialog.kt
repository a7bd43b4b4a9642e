/*
 * Shows a centered, 310dp-wide dialog with a title, a content text and two buttons whose text and
 * color can each be set. onViewCreated fills the views, wires both buttons and then calls the
 * initView hook for subclasses. onStart lets the base class start first and then sizes the window.
 * Either button dismisses the dialog and then calls the public listener.
 */
package com.lorralix.commonpart.dialogFragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorralix.commonpart.databinding.DialogContentChooseBinding
import com.lorralix.commonpart.utils.Utils

open class ContentChooseDialog(
    val titleText: String = "",
    val contentText: String = "",
    val okText: String = "",
    val cancelText: String = "",
    val cancelColor: Int? = null,
    val okColor: Int? = null,
) : BaseDialogFragment() {
    lateinit var binding: DialogContentChooseBinding

    /**
     * Public and nullable; when it is null, the buttons only dismiss.
     */
    var listener : DialogClickListener?= null

    companion object{
        val TAG = "ContentChooseDialog"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogContentChooseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Throws if there is no dialog or window when the fragment starts.
        val window = dialog!!.window!!
        // 设置窗口背景色
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.width = Utils.dp2px(310f)
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        binding.tipTitle.text = titleText
        binding.tipContent.text = contentText
        // Empty texts and null colors leave the layout defaults in place.
        if (okText.isNotEmpty()){
            binding.agree.text = okText
        }
        if (okColor != null){
            binding.agree.setTextColor(okColor)
        }
        if (cancelText.isNotEmpty()){
            binding.disagree.text = cancelText
        }
        if (cancelColor != null){
            binding.disagree.setTextColor(cancelColor)
        }
        binding.agree.setOnClickListener {
            doAgree()
        }
        binding.disagree.setOnClickListener {
            doDisagress()
        }
        // Runs after all views are set, so subclasses can override them.
        initView()
    }

    open fun initView(){

    }

    /**
     * Dismisses first, then notifies the listener.
     */
    private fun doAgree(){
        dismiss()
        listener?.onOkClick()
    }

    private fun doDisagress(){
        dismiss()
        listener?.onCancelClick()
    }
}
