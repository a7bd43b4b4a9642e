/*
 * Draws a gradient bar with a ring pointer and turns touches into a kelvin value between min and
 * max. cct is shared state: the setters and touches write it, and onDraw reads it through fraction
 * to place the pointer. Each touch event also computes the pointer colour by blending warm into
 * cool. Drags report through onChangeColor, and a lift or cancel reports through
 * onStopChangeColor.
 */
package com.lorralix.commonpart.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.lorralix.commonpart.utils.Utils
import com.lorralix.easythingspro.interfaces.CctPickHSVCallback

/**
 * A horizontal colour temperature bar, warm (min kelvin) on the left to cool (max) on the right,
 * with a round pointer. The callback gets the pointer's colour and its kelvin value.
 */
class CctPickerView constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var min = 2200
    var max = 6250
        private set
    /**
     * Starts at max, so the pointer sits at the right end until initViewByValue or a touch sets
     * it.
     */
    private var cct = max

    private val warm = Color.rgb(255, 160, 60)
    private val cool = Color.rgb(200, 225, 255)
    private var callback: CctPickHSVCallback? = null

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val pointerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        color = Color.WHITE
    }
    /**
     * Also the inset of both bar ends, so a pointer at either end stays inside the view.
     */
    private val pointerRadius = Utils.dp2px(14f).toFloat()

    fun setMinMax(min: Int, max: Int) {
        this.min = min
        // cct is not clamped to the new range here; fraction clamps it when drawing.
        this.max = max
        invalidate()
    }

    fun initViewByValue(cct: Int) {
        this.cct = cct
        invalidate()
    }

    fun setCctCallback(callback: CctPickHSVCallback?) {
        this.callback = callback
    }

    private fun barLeft() = pointerRadius

    private fun barRight() = width - pointerRadius

    /**
     * 0 at min, 1 at max; values outside the range sit at the ends.
     */
    private fun fraction(): Float {
        if (max <= min) return 0f
        return ((cct - min).toFloat() / (max - min)).coerceIn(0f, 1f)
    }

    private fun colorAt(f: Float): Int {
        // A linear blend per channel, truncated; e.g. f = 0.5 gives red 255 + (200 − 255) × 0.5 =
        // 227.5, which becomes 227.
        return Color.rgb(
            (Color.red(warm) + (Color.red(cool) - Color.red(warm)) * f).toInt(),
            (Color.green(warm) + (Color.green(cool) - Color.green(warm)) * f).toInt(),
            (Color.blue(warm) + (Color.blue(cool) - Color.blue(warm)) * f).toInt()
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cy = height / 2f
        val barHalf = pointerRadius / 2
        barPaint.shader = LinearGradient(barLeft(), 0f, barRight(), 0f, warm, cool, Shader.TileMode.CLAMP)
        // The bar is pointerRadius thick, and a corner radius of half that gives fully rounded
        // ends.
        canvas.drawRoundRect(RectF(barLeft(), cy - barHalf, barRight(), cy + barHalf), barHalf, barHalf, barPaint)
        val x = barLeft() + (barRight() - barLeft()) * fraction()
        // The radius shrinks by the stroke width so the ring stays inside the inset.
        canvas.drawCircle(x, cy, pointerRadius - pointerPaint.strokeWidth, pointerPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val f = ((event.x - barLeft()) / (barRight() - barLeft())).coerceIn(0f, 1f)
        // Touch x maps back to kelvin; with 2200..6250, the bar's midpoint gives 2200 + 4050 × 0.5
        // = 4225.
        cct = Math.round(min + (max - min) * f)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps scrolling parents from taking the drag until it ends.
                parent.requestDisallowInterceptTouchEvent(true)
                callback?.onChangeColor(colorAt(f), cct)
            }
            MotionEvent.ACTION_MOVE -> callback?.onChangeColor(colorAt(f), cct)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                callback?.onStopChangeColor(colorAt(f), cct)
            }
        }
        invalidate()
        return true
    }
}
