/*
 * A RecyclerView that measures normally and then replaces its measured size with the full screen
 * width and height, whatever the parent's constraints or its own content.
 */
package com.lorralix.meribee.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils

class MyRecyclerView : RecyclerView {
    constructor(context: Context) : super(context) {}

    constructor(context: Context, aa: AttributeSet?) : super(context, aa) {}

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        // This overrides the size super.onMeasure chose, so layout params cannot change the final
        // size.
        setMeasuredDimension(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
    }
}
