package com.lorralix.commonpart.utils

import android.content.Context
import android.os.IBinder
import android.view.inputmethod.InputMethodManager

object InputUtils {

    /**
     * Hides the soft keyboard of the window that token belongs to; a null token does nothing.
     */
    fun hideInput(context: Context, token: IBinder?) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(token, 0)
    }
}
