/*
 * A draggable vertical level bar. currentValue is the only state onDraw reads: drags keep it in
 * 0..100, and setCurrentValue may set any Int. onDraw paints the rounded background, a fill up to
 * the value clipped to that outline, and the rounded value as text. Moves change the value by the
 * drag distance relative to the view height, not by the touch position, so a drag may start
 * anywhere.
 */
package com.lorralix.commonpart.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.lorralix.commonpart.utils.Utils

/**
 * A vertical 0..100 bar filled from the bottom, with the value written above the fill. Dragging
 * up raises the value; the listener hears every change and the end of the drag.
 */
class CustomProgressBar constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val MAX_VALUE = 100f
    private var currentValue = 0f
    private var listener: CustomProgressBarListener? = null
    /**
     * Y of the last touch event, so each move adds only the distance since the previous one.
     */
    private var preY = 0f

    private val bgPaint = Paint().apply {
        color = Color.argb(51, 255, 255, 255)
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    private val frontPaint = Paint().apply {
        color = -0x1
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    private val textPaint = Paint().apply {
        color = Color.GRAY
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        textSize = Utils.dp2px(14f).toFloat()
    }
    private val bgPath = Path()
    private val frontPath = Path()

    /**
     * Not clamped here; the next drag move brings the value back into 0..100.
     */
    fun setCurrentValue(value: Int) {
        currentValue = value.toFloat()
        invalidate()
    }

    fun setListener(listener: CustomProgressBarListener?) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = Utils.dp2px(24f).toFloat()
        bgPath.reset()
        bgPath.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, Path.Direction.CW)
        canvas.drawPath(bgPath, bgPaint)

        //前景顶部坐标
        val topY = height - currentValue * height / MAX_VALUE
        // topY is the height minus the fill share; e.g. height 400 and value 25 give 400 − 25 ×
        // 400 / 100 = 300, so the fill covers the lower 100 px.
        frontPath.reset()
        frontPath.addRect(0f, topY, width.toFloat(), height.toFloat(), Path.Direction.CW)
        // Clipped to the rounded outline so the fill keeps the rounded corners.
        frontPath.op(bgPath, Path.Op.INTERSECT)
        canvas.drawPath(frontPath, frontPaint)

        // The baseline sits 1.5 text sizes from the top, centred across the width; e.g. a value of
        // 37.6 is shown as 38%.
        canvas.drawText("${Math.round(currentValue)}%", width / 2f, textPaint.textSize * 1.5f, textPaint)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Only records the start; the value does not change until the first move.
                preY = ev.y
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // For example, with a height of 400, a 40 px upward drag adds 10.
                currentValue = (currentValue + (preY - ev.y) * MAX_VALUE / height).coerceIn(0f, MAX_VALUE)
                // Reported on every move, even when clamping leaves the value unchanged.
                listener?.didCustomProgressBarValueChanged(Math.round(currentValue))
                preY = ev.y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                // A cancel is reported as a stop too, with the last value.
                listener?.didCustomProgressBarValueStopChanged(Math.round(currentValue))
            }
        }
        return true
    }

    /**
     * 进度值变化监听
     */
    interface CustomProgressBarListener {
        /**
         * 当前值改变回调
         */
        fun didCustomProgressBarValueChanged(value: Int)

        /**
         * 停止拖动时回调
         */
        fun didCustomProgressBarValueStopChanged(value: Int)
    }
}
