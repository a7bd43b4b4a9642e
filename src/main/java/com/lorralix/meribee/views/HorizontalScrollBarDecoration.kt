/*
 * When the RecyclerView content can scroll vertically, draws two vertical line segments over it,
 * 5dp in from the right edge. The first segment runs from the top down to the current scroll
 * offset. The second covers the same span shifted down by 15dp. Nothing is drawn when the content
 * fits.
 */
package com.lorralix.meribee.views

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

class HorizontalScrollBarDecoration : RecyclerView.ItemDecoration() {

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // Sizes are converted from dp to pixels on every draw, so they follow the device density.
        val strokeWidth = SizeUtils.dp2px(2f)
        val p = Paint()
        p.isAntiAlias = true
        p.color = Color.TRANSPARENT
        p.strokeCap = Paint.Cap.ROUND // 在笔画两端添加圆形笔头
        p.strokeWidth = strokeWidth.toFloat() // 设置画笔粗细
        val extent = parent.computeVerticalScrollExtent() // 当前RecyclerView高度
        val range = parent.computeVerticalScrollRange() // 整个内容的高度
        val offset = parent.computeVerticalScrollOffset() // 当前到顶部的距离
        val itemHeight = parent.height
        // range minus extent is the largest possible scroll distance; 0 or less means nothing can
        // scroll.
        if (range - extent > 0) { // 是否可滚动
            val x = parent.width - SizeUtils.dp2px(5f)
            c.drawLine(
                x.toFloat(),
                0f,
                x.toFloat(),
                offset.toFloat(),
                p
            )
            val barLength = SizeUtils.dp2px(15f).toFloat()
            // Example: at offset 300 the first segment spans y 0..300 and this one spans y
            // 15dp..300+15dp.
            c.drawLine(
                x.toFloat(),
                (barLength + 0f),
                x.toFloat(),
                (offset.toFloat() + 0f + barLength),
                p
            )
        }
    }
}
