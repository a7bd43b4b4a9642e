/*
 * Draws a vertical slider: a translucent rounded bar sized from fixed fractions of the screen,
 * filled from the bottom in proportion to currentValue on a 0 to 100 scale, with a bitmap visible
 * only inside the filled part and a label bitmap showing the rounded percentage at the fill's top
 * edge. onMeasure reserves room for the label, onSizeChanged builds the centered rounded path, its
 * hit-test region and the scaled bitmap, and onDraw works in coordinates centered on the view.
 * Vertical drags that start inside the bar change the value step by step and report it to the
 * listener while dragging and on release.
 */
package com.lorralix.commonpart.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Region
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.lorralix.commonpart.R
import com.lorralix.commonpart.utils.BitmapUtils
import com.lorralix.commonpart.utils.Utils

class CustomProgressBar2 constructor(context: Context,attrs: AttributeSet? = null)
    : View(context, attrs) {

    /**
     * Full-scale value; currentValue maps onto the bar height through it, so 100 fills the bar
     * completely.
     */
    private val MAX_VALUE = 100f
    private var w = 0
    private var h = 0
    /**
     * Size of the label bitmap, read once in init; onMeasure adds it so the label fits beside the
     * bar.
     */
    var valuebgW = 0
    var valuebgH = 0
    private var newWidth = 0
    private var newHeight = 0
    private var barWidth = 0
    private var barHeight = 0
    private var barWidth_2 = 0
    private var barHeight_2 = 0

    /**
     * Any assignment, from code or from a drag, schedules a redraw; the setter does not clamp, and
     * only onTouchEvent keeps the value within 0 to MAX_VALUE.
     */
    var currentValue = 0f
        set(value) {
            field = value
            invalidate()
        }
    var listener: CustomProgressBarListener? = null

    private var bgPaint: Paint? = null
    private var frontPaint: Paint? = null
    private var textPaint: Paint? = null
    private var bgPath: Path? = null
    private var frontPath: Path? = null
    private var mDecodeResource: Bitmap? = null
    private var valueBg: Bitmap? = null

    private var isTouchInside = false
    private var preY = 0f

    init {
        init(context);
    }

    private fun init(context: Context) {
        bgPaint = Paint().apply {
            color = Color.argb(51,255,255,255)
            style = Paint.Style.FILL
            isAntiAlias = true
            strokeWidth = 1f
        }
        frontPaint = Paint().apply {
            color = -0x1
            style = Paint.Style.FILL
            isAntiAlias = true
            strokeWidth = 1f
        }
        textPaint = Paint().apply{
            color = -0x1
            isAntiAlias = true
            textSize = Utils.dp2px(14f).toFloat()
        }
        bgPath = Path()
        frontPath = Path()
        mDecodeResource = BitmapFactory.decodeResource(resources,R.mipmap.progress);
        valueBg = BitmapFactory.decodeResource(context.resources,R.mipmap.value_bg);
        valuebgW = valueBg!!.width
        valuebgH = valueBg!!.height
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The sizes passed in are ignored; the bar is recomputed from the screen size exactly as
        // onMeasure does, so both agree on the bar dimensions.
        this.w=(Utils.getScreenWidth(context)*0.29333332f).toInt()
        this.h=(Utils.getScreenHeight(context)*0.4707646f).toInt()
        barWidth = this.w
        barHeight = this.h
        barWidth_2 = barWidth / 2
        barHeight_2 = barHeight / 2
        bgPath!!.reset()
        // The path is centered on the origin because onDraw translates the canvas to the view
        // center; corners use a 36 dp radius.
        bgPath!!.addRoundRect(-barWidth_2.toFloat(), -barHeight_2.toFloat(),
                barWidth_2.toFloat(), barHeight_2.toFloat(),
                Utils.dp2px(36f).toFloat(), Utils.dp2px(36f).toFloat(), Path.Direction.CW)
        // The clip region spans twice the bar in each direction, so it holds the whole path and
        // barRegion matches the rounded shape for hit tests.
        barRegion.setPath(bgPath!!, Region(-this.w, -this.h, this.w, this.h))
        // Scaled to the bar size so it can be drawn from the bar's top-left corner in onDraw.
        mDecodeResource = BitmapUtils.zoomImg(mDecodeResource,this.w,this.h)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        w=(Utils.getScreenWidth(context)*0.29333332f).toInt()
        // The label width is added twice so the bar stays centered while the label, drawn to its
        // left, still fits; the extra height leaves half a label above and below.
        newWidth = w + (valuebgW * 2)
        h=(Utils.getScreenHeight(context)*0.4707646f).toInt()
        newHeight = h + valuebgH
        setMeasuredDimension(newWidth, newHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.translate((newWidth / 2).toFloat(), (newHeight / 2).toFloat())

        /**绘制圆角矩形背景 */
        canvas.drawPath(bgPath!!, bgPaint!!)

        // topY is the fill's top edge measured from the center: with barHeight 400 and
        // currentValue 25, topY = 200 - 25*400/100 = 100, so the bottom quarter is filled; 0 gives
        // 200 (empty) and 100 gives -200 (full).
        frontPath!!.reset()
        //裁剪区域顶部坐标
        val topY = barHeight_2 - currentValue * barHeight / MAX_VALUE

        /**根据当前值计算前景Path，稍后与圆角矩形背景求交集 */
        frontPath!!.addRect(-barWidth_2.toFloat(), topY,
                barWidth_2.toFloat(), barHeight_2.toFloat(), Path.Direction.CW)

        /**在进度条左侧绘制数值 */
        drawValue(topY, canvas)

        // Intersecting with the background gives the fill the bar's rounded corners.
        frontPath!!.op(bgPath!!, Path.Op.INTERSECT)
        // A separate layer makes SRC_IN keep the bitmap only where the fill was just painted, not
        // where the background already has pixels.
        val state = canvas.saveLayer(-barWidth_2.toFloat(), -barHeight_2.toFloat(),
            barWidth_2.toFloat(), barHeight_2.toFloat(), frontPaint)
        canvas.drawPath(frontPath!!, frontPaint!!)

        /**绘制背景图片，并取frontPath与背景图也交集部分 */
        frontPaint!!.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(mDecodeResource!!,
                -barWidth_2.toFloat(), -barHeight_2.toFloat(),frontPaint)
        // Cleared so the next frame's plain fill is not drawn with SRC_IN.
        frontPaint!!.xfermode = null

        canvas.restoreToCount(state)
    }


    fun drawValue(topY: Float, can: Canvas) {
        // The label sits just left of the bar and is centered vertically on topY, so it follows
        // the fill edge.
        val left = (-w / 2 - valuebgW).toFloat()
        can.drawBitmap(valueBg!!, left, (topY - valuebgH / 2).toFloat(), textPaint)
        //获取字符串所占像素
        val rect = Rect()
        val value = "${Math.round(currentValue)}%"
        textPaint!!.getTextBounds(value, 0, value.length, rect)
        // Centers the text horizontally on the label and puts its baseline half the text height
        // below topY, roughly centering it vertically.
        val textLeft = (left + valuebgW / 2 - rect.width() / 2)
        val textTop = topY + rect.height() / 2
        can.drawText(value, textLeft, textTop, textPaint!!)
    }

    private val barRegion = Region()
    var dispatchTouchEventIn = false
    /**
     * A press inside the rounded bar asks the parent not to intercept, so a scrolling container
     * cannot take over the drag; up or cancel hands control back.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent?): Boolean {
        val  action:Int? = motionEvent?.getAction()
        System.out.println("dispatchTouchEvent action="+action)
        if (action != null && action == MotionEvent.ACTION_DOWN) {
            // Touch coordinates are shifted by half the measured size into the same centered space
            // as barRegion.
            dispatchTouchEventIn = barRegion.contains((motionEvent!!.getX() - newWidth / 2).toInt(), (motionEvent.getY() - newHeight / 2).toInt())
            if (dispatchTouchEventIn) {
                parent.requestDisallowInterceptTouchEvent(true)
            }
        } else if (action != null && action == MotionEvent.ACTION_CANCEL || action != null && action == MotionEvent.ACTION_UP) {
            dispatchTouchEventIn = false
            parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(motionEvent)
    }

    /**
     * Always returns true, so the view receives the rest of a gesture even when the press landed
     * outside the bar; such moves change nothing.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        System.out.println("onTouchEvent action="+ev.actionMasked+"  "+isTouchInside)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                preY = ev.y
                isTouchInside = barRegion.contains((ev.x - newWidth / 2).toInt(),
                        (ev.y - newHeight / 2).toInt())
            }
            MotionEvent.ACTION_MOVE -> {
                if (isTouchInside) {
                    val disY = preY - ev.y
                    // Deltas are taken from the previous event and upward motion raises the value:
                    // with barHeight 400, moving up 40 px adds 40*100/400 = 10.
                    currentValue += disY * MAX_VALUE / barHeight
                    if (currentValue < 0) {
                        currentValue = 0f
                    } else if (currentValue > MAX_VALUE) {
                        currentValue = MAX_VALUE
                    }
                    if(null != listener){
                        listener!!.didCustomProgressBarValueChanged(Math.round(currentValue))
                    }
                    preY = ev.y
                } else {
                    // Returns before postInvalidate, since nothing changed.
                    return true
                }
            }
            MotionEvent.ACTION_CANCEL -> isTouchInside = false
            // The final rounded value is reported on every release, even when the press began
            // outside the bar.
            MotionEvent.ACTION_UP -> {
                isTouchInside = false
                if(null != listener){
                    listener!!.didCustomProgressBarValueStopChanged(Math.round(currentValue))
                }
            }
        }
        postInvalidate()
        return true
    }

    /**
     * 进度值变化监听
     */
    interface CustomProgressBarListener {
        /**
         * 当前值改变回调
         * @param value 当前值
         */
        fun didCustomProgressBarValueChanged(value:Int)

        /**
         * 停止拖动时回调
         * @param value 当前值
         */
        fun didCustomProgressBarValueStopChanged(value:Int)
    }
}
