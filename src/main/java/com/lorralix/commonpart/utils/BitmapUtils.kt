package com.lorralix.commonpart.utils

import android.graphics.Bitmap
import android.graphics.Matrix

object BitmapUtils {

    /**
     * Scales the bitmap to newWidth x newHeight; the bitmap must not be null.
     */
    fun zoomImg(bm: Bitmap?, newWidth: Int, newHeight: Int): Bitmap {
        val width = bm!!.width
        val height = bm.height
        val matrix = Matrix()
        matrix.postScale(newWidth.toFloat() / width, newHeight.toFloat() / height)
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }
}
