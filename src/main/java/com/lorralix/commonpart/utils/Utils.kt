/*
 * Converts dp to pixels and reads the screen size from display metrics.
 */
package com.lorralix.commonpart.utils

import android.content.Context
import android.content.res.Resources

object Utils {

    /**
     * Adding 0.5f rounds to the nearest pixel instead of truncating.
     */
    fun dp2px(dpValue: Float): Int {
        // Uses the system density, not a context's; e.g. at density 2.75, 14 dp gives 38.5 + 0.5 =
        // 39 px.
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }
}
