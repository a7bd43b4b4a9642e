/*
 * Single-button ChooseDialog: its initView hides the cancel button and the view named deliver.
 */
package com.lorralix.commonpart.dialogFragments

import android.view.View

/**
 * 只有一个执行的按钮
 */
class OneChooseDialog(
    contentText: String = "",
    okText: String = "",
    okColor: Int? = null
) : ChooseDialog(contentText, okText = okText, okColor = okColor) {
    companion object{
        val TAG = "OneChooseDialog"
    }
    /**
     * Back press and outside touch no longer close the dialog.
     */
    fun dialogSet() {
        // 设置点击返回键 无效
        this.isCancelable = false;
        // 设置点击dialog外部区域 无效
        this.dialog?.setCanceledOnTouchOutside(false);
    }

    override fun initView() {
        super.initView()
        dialogSet()
        binding.deliver.visibility = View.GONE
        binding.disagree.visibility = View.GONE
    }
}
