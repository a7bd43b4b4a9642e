package com.lorralix.commonpart.utils

import android.util.Log

object LogUtils {
    private const val TAG = "LogUtils"

    /**
     * Logcat cuts an entry at about 4 KB, so longer texts are written in pieces.
     */
    private const val MAX_LENGTH = 3000

    fun print(msg: String, tag: String = TAG) {
        Log.d(tag, msg)
    }

    fun logE(msg: String, tag: String = TAG) {
        Log.e(tag, msg)
    }

    fun logV(msg: String, tag: String = TAG) {
        Log.v(tag, msg)
    }

    fun printLongStr(msg: String, tag: String = TAG) {
        var start = 0
        while (start < msg.length) {
            val end = minOf(start + MAX_LENGTH, msg.length)
            Log.d(tag, msg.substring(start, end))
            start = end
        }
    }
}
