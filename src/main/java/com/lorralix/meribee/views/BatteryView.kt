/*
 * Draws a horizontal battery icon: a white rounded outline, a white terminal nub at the right and
 * a green fill whose width scales with the value passed to setPower. onMeasure records the size
 * left after padding and clears the cached outline and nub rects, so the next onDraw rebuilds them
 * for the new size. The fill rect is recomputed on every draw and reused between draws. setPower
 * stores the value, clamping negatives to 0, and invalidates to trigger a redraw.
 */
package com.lorralix.meribee.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View

class BatteryView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "JPush"
    }

    /**
     * Gap in pixels between the inside of the outline stroke and the fill.
     */
    private val margin = 2
    /**
     * Stroke width of the outline in pixels; it is also subtracted twice from the fill width.
     */
    private val border = 3
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Pixel width reserved at the right edge for the terminal nub.
     */
    private val headWidth = 5
    private var headHeight = 0
    /**
     * Multiplies the inner fill width, so 0 draws an empty fill and 1 spans the whole inner area.
     */
    private var currentPower = 0f
    private val radius = 5.0f
    private val headRadius = 2.0f
    private val paintOuter = Paint()
    private val paintInner = Paint()
    private var isCharging = false
    private var outerRect: RectF? = null
    private var headRect: RectF? = null
    private var innerRect: RectF? = null
    private var paintLight = Paint()

    init {
        initView()
    }

    private fun initView() {
        paintOuter.color = Color.WHITE
        paintOuter.isAntiAlias = true
        paintOuter.style = Paint.Style.STROKE
        paintOuter.strokeWidth = border.toFloat()
        paintInner.style = Paint.Style.FILL

        paintLight = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.FILL_AND_STROKE
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        viewHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingBottom - paddingTop
        // The nub is half the view height tall.
        headHeight = viewHeight / 2
        outerRect = null
        headRect = null

        Log.i(TAG, "onMeasure: width:$viewWidth")
        Log.i(TAG, "onMeasure: height:$viewHeight")
        Log.i(TAG, "onMeasure: headHeight:$headHeight")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Outline and terminal rects are built from the latest measured size, and are rebuilt on the
        // first draw after each new measure.
        if (outerRect == null) {
            // The outline is inset by half the stroke so the 3px stroke stays inside the view; at
            // 60x30 the rect is 1.5, 1.5, 53.5, 28.5.
            outerRect = RectF(
                border / 2f,
                border / 2f,
                viewWidth - headWidth - border / 2f,
                viewHeight - border / 2f
            )
        }
        canvas.drawRoundRect(outerRect!!, radius, radius, paintOuter)
        if (headRect == null) {
            // The nub covers the last headWidth pixels and is centred vertically; at height 30,
            // headHeight is 15 and the rect runs from y 8 to y 23 (15 - 7 = 8, 8 + 15 = 23).
            headRect = RectF(
                (viewWidth - headWidth).toFloat(),
                (viewHeight / 2 - headHeight / 2).toFloat(),
                (viewWidth.toFloat() - headWidth.toFloat() + headWidth.toFloat()),
                (viewHeight / 2 - headHeight / 2 + headHeight).toFloat()
            )
        }
        paintInner.color = Color.WHITE
        canvas.drawRoundRect(headRect!!, headRadius, headRadius, paintInner)

        val left = margin + border
        val top = margin + border
        // Example at width 60 and power 0.5: the inner width is 60-5-6-4 = 45, and 45 × 0.5 = 22.5
        // truncates to 22, so right = 5 + 22 = 27.
        val right = left + ((viewWidth - headWidth - 2 * border - margin * 2) * currentPower).toInt()
        val bottom = viewHeight - margin - border
        if (innerRect == null) {
            innerRect = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        } else {
            // The indexed set maps to RectF.set(left, top, right, bottom), so the existing rect is
            // updated instead of allocating a new one during drawing.
            innerRect!![left.toFloat(), top.toFloat(), right.toFloat()] = bottom.toFloat()
        }
        if (isCharging) {
            paintInner.color = Color.GREEN
            canvas.drawRect(innerRect!!, paintInner)
        } else {
            paintInner.color = Color.GREEN
            canvas.drawRect(innerRect!!, paintInner)
        }
    }

    fun setPower(power: Float) {
        currentPower = power
        if (power < 0) currentPower = 0f
        invalidate()
    }
}
