/*
 * Single-button ContentChooseDialog that hides the cancel button and the deliver view after the
 * base class fills the views.
 */
package com.lorralix.commonpart.dialogFragments

import android.view.View

/**
 * 只有一个执行的按钮
 */
class OneContentChooseDialog(
    tittle: String = "",
    contentText: String = "",
    okText: String = "",
    color: Int = 0
) : ContentChooseDialog(tittle, contentText, okText = okText, okColor = color) {
    companion object{
        val TAG = "OneChooseDialog"
    }

    override fun initView() {
        super.initView()
        binding.deliver.visibility = View.GONE
        binding.disagree.visibility = View.GONE
    }
}
