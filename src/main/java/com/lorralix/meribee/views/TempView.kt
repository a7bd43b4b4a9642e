/*
 * Draws a circular gauge: a dial bitmap with a pointer bitmap rotated about the view centre. The
 * dial image depends on whether a value has been set. The view is square, sized from the width of
 * the dial bitmap decoded in the constructor. setPercent clamps its input to 0..100, turns it into
 * a rotation angle and switches to the valued dial. setNullPercent resets the pointer to 0 degrees
 * and shows the empty dial. Both methods invalidate to redraw.
 */
package com.lorralix.meribee.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.lorralix.meribee.R

class TempView : View {
    private var viewWidth = 0
    private var viewHeight = 0
    private var pointBgPaint: Paint? = null
    private var pointPaint: Paint? = null
    private var mMatrix: Matrix? = null
    private var mBitmapPointBg: Bitmap? = null
    private var mBitmapPointNullBg: Bitmap? = null
    private var mBitmapPoint: Bitmap? = null
    /**
     * Assigning this or degrees directly does not invalidate; the setters below do.
     */
    var isNullPercent: Boolean = true
    /**
     * Pointer rotation in canvas degrees; positive turns clockwise.
     */
    var degrees = 0f

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        pointBgPaint = Paint()
        pointBgPaint!!.isAntiAlias = true
        pointPaint = Paint()
        mMatrix = Matrix()
        mBitmapPointBg = BitmapFactory.decodeResource(context.resources, R.mipmap.pointer_bg)
        mBitmapPointNullBg = BitmapFactory.decodeResource(context.resources, R.mipmap.point_bg_null)
        mBitmapPoint = BitmapFactory.decodeResource(context.resources, R.mipmap.pointer)
        // The height copies the width, so the view is a square the width of the dial bitmap; a
        // failed decode throws at the !!.
        viewWidth = mBitmapPointBg!!.width
        viewHeight = viewWidth
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measure specs are ignored and the view always reports the bitmap-derived square.
        setMeasuredDimension(viewWidth, viewWidth)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The origin moves to the view centre, so both bitmaps are placed by offsetting half their
        // size.
        canvas.translate(viewWidth / 2.toFloat(), viewHeight / 2.toFloat())
        if (isNullPercent) {
            canvas.drawBitmap(
                mBitmapPointNullBg!!,
                0f - viewWidth / 2.toFloat(),
                0f - viewWidth / 2.toFloat(),
                pointBgPaint
            )
        } else {
            canvas.drawBitmap(
                mBitmapPointBg!!,
                0f - viewWidth / 2.toFloat(),
                0f - viewWidth / 2.toFloat(),
                pointBgPaint
            )
        }
        mMatrix?.reset()
        // Shifts the pointer so its centre sits on the origin; the width is used for both axes.
        mMatrix?.setTranslate(-mBitmapPoint!!.width / 2.toFloat(), -mBitmapPoint!!.width / 2.toFloat())
        // Because this is a pre-rotation, it happens first, about the pointer's own centre, and
        // the centring translate follows.
        mMatrix?.preRotate(
            degrees,
            mBitmapPoint!!.width / 2.toFloat(),
            mBitmapPoint!!.width / 2.toFloat()
        )
        canvas.drawBitmap(mBitmapPoint!!, mMatrix!!, pointPaint)
    }

    fun setPercent(aimPercent: Float) {
        var aimPercent = aimPercent
        // Clamping keeps the angle inside the dial's range.
        if (aimPercent < 0) aimPercent = 0f
        else if (aimPercent > 100) aimPercent = 100f
        // 0..100 maps to -140..140 degrees
        degrees = (aimPercent - 50) * 140 / 50
        this.isNullPercent = false
        invalidate()
    }

    fun setNullPercent() {
        degrees = 0f
        this.isNullPercent = true
        invalidate()
    }
}
