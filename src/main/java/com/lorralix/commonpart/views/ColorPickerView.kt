/*
 * Draws a scaled ring bitmap with a draggable pointer icon and turns the pointer's position into
 * an HSV color. initView stores a color in mHSV and sets isInit, and the next onDraw places the
 * pointer once RADIUS and the center are known. Touch points are converted to coordinates relative
 * to the center. A drag starts only inside the icon rectangle built in onDraw and keeps the
 * pointer within the ring. The pointer's angle gives a hue interpolated along mColors, its
 * distance gives saturation, and value stays 1. The callback receives onChangeColor while dragging
 * and onStopChangeColor on release.
 */
package com.lorralix.commonpart.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.lorralix.commonpart.R
import com.lorralix.commonpart.utils.BitmapUtils
import com.lorralix.commonpart.utils.Utils
import com.lorralix.easythingspro.interfaces.ColorPickHSVCallback
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class ColorPickerView : View {
    /**
     * 按下位置相对游标的偏移,以及上一次的触摸位置
     */
    var cdx = 0f
    var cdy = 0f
    /**
     * These are measured from the ring center, not the view corner, and advance after each
     * accepted move so ACTION_MOVE can work in deltas.
     */
    var downx = 0f
    var downy = 0f

    /**
     * 指示按下位置是否在光环上
     */
    private var inCircle = false

    /**
     * 辅助工具
     */
    var p: Paint? = null
    private var leftPaint: Paint? = null

    /**
     * 圆中心坐标xy和半径
     */
    private var CENTER_X = 0
    private var CENTER_Y = 0
    /**
     * Recomputed in every onDraw and 0 until the first draw.
     */
    var RADIUS = 0

    /**
     * 色环上游标的坐标
     */
    private var pointerx = 0f
    private var pointery = 0f

    /**
     * 色环画笔
     */
    private lateinit var mPointerPaint: Paint
    private lateinit var mIconPaint: Paint
    private lateinit var mEffectPaint: Paint


    /**
     * 颜色数组,用于从色环中插值取色
     */
    private var mHSV = FloatArray(0)
    /**
     * The first and last stops are equal, so hue wraps from unit 1 back to 0 without a jump.
     */
    private var mColors = IntArray(0)

    /**
     * 色环上图标大小(半径,像素)
     */
    private var point_radius = 12
    /**
     * Tints the pointer icon. It is reset from mHSV on init and from every drag step.
     */
    private var mEffectColor = Color.WHITE

    /**
     * rgb色环图,水平渐变位图,色条位图
     */
    private var mRgbBitmap: Bitmap? = null
    private var mRgbTap: Bitmap? = null
    private var mTapBlack: Bitmap? = null
    private var mTapWhite: Bitmap? = null
    private var mTapBitmap: Bitmap? = null
    var tapLeft = 0f
    var tapTop = 0f
    private var mGradualChangeBitmap: Bitmap? = null
    /**
     * Rebuilt in each onDraw to match the icon bounds, and ACTION_DOWN hit-tests against it.
     */
    private lateinit var mTapRect: RectF
    private var mRgbTapWidth = 0
    private var mRgbTapHeight = 0

    /**
     * 标识下一次绘制时是否按设置的颜色初始化游标
     */
    var isInit = false

    /**
     * 标识当前效果
     */
    var isEffectshow = false

    /**
     * 向外传送的HSV
     */
    private val sendHSV = FloatArray(3)

    /**
     * 回调函数
     */
    private var callback: ColorPickHSVCallback? = null

    /**
     * 构造函数
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    /**
     * 初始化画笔,加载色环和游标图片
     */
    private fun init(context: Context) {
        mColors = intArrayOf(
            -0x10000, -0x100, -0xff0100, -0xff0001,
            -0xffff01, -0xff01, -0x10000
        )
        mPointerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPointerPaint.style = Paint.Style.STROKE
        mPointerPaint.strokeWidth = 6f
        mPointerPaint.color = Color.BLACK
        mHSV = FloatArray(3)
        point_radius = Utils.dp2px(15f)
        mIconPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mIconPaint.style = Paint.Style.FILL
        mEffectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mEffectPaint.style = Paint.Style.FILL
        mEffectPaint.color = Color.argb(25, 255, 255, 255)
        mRgbBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.rgb_ring)
        mRgbTap = BitmapFactory.decodeResource(context.resources, R.mipmap.color_tap)
        // The tap icon's size sets the size the black and white overlays are scaled to, as well as
        // the margins added in onMeasure.
        mRgbTapWidth = mRgbTap!!.width
        mRgbTapHeight = mRgbTap!!.height
        mTapBlack = BitmapUtils.zoomImg(
            BitmapFactory.decodeResource(
                context.resources,
                R.mipmap.black_tap
            ), mRgbTapWidth, mRgbTapHeight
        )
        mTapWhite = BitmapUtils.zoomImg(
            BitmapFactory.decodeResource(
                context.resources,
                R.mipmap.white_tap
            ), mRgbTapWidth, mRgbTapHeight
        )
        // Until a color is set, the icon's bottom-center sits on the ring center.
        tapLeft = (0 - mRgbTapWidth / 2).toFloat()
        tapTop = (0 - mRgbTapHeight).toFloat()
        p = Paint()
        p!!.isAntiAlias = true
    }

    /**
     * 外部调用该方法设置初始化颜色
     *
     * @param color 初始化颜色
     */
    fun initView(color: Int) {
        // onDraw repeats the pointer placement when isInit is set because RADIUS may still be 0
        // here, which would put the pointer at the center.
        isInit = true
        Color.colorToHSV(color, mHSV)
        mEffectColor = color
        changePointerColor(mHSV)
        invalidate()
    }

    /**
     * @param hsv 变化游标的位置颜色
     */
    private fun changePointerColor(hsv: FloatArray) {
        // Hue in degrees becomes radians through hue/180*PI, then a fixed offset is added. The
        // pointer lies at RADIUS times saturation from the center, so saturation 0 lands on the
        // center and 1 on the ring edge. The icon is then placed with its bottom-center on the
        // pointer.
        val angle = hsv[0] / 180 * PI + 1.5707963f
        pointerx = (-RADIUS * hsv[1] * cos(angle.toDouble())).toFloat()
        pointery = (-RADIUS * hsv[1] * sin(angle.toDouble())).toFloat()
        val offsetY = pointery
        tapLeft = pointerx - (mRgbTapWidth / 2).toFloat()
        tapTop = offsetY - mRgbTapHeight.toFloat()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measure specs are ignored. Width adds one icon width to the ring diameter and height
        // adds two icon heights, so the icon stays inside the view when the pointer reaches the
        // edge.
        w = (Utils.getScreenWidth(context) * 0.58666664f + mRgbTapWidth).toInt()
        h = (Utils.getScreenWidth(context) * 0.58666664f + this.mRgbTapHeight * 2).toInt()
        setMeasuredDimension(w, h)
    }

    var w = 0
    var h = 0
    override fun onDraw(canvas: Canvas) {
        PADDING = paddingBottom
        val showRadius = (width - Utils.dp2px(45f) * 2) / 2
        /**
         * 对色环上游标位置颜色的初始化和对位置的初始化
         */
        RADIUS = (Utils.getScreenWidth(context) * 0.58666664f / 2).toInt()
        CENTER_Y = (bottom - top) / 2
        CENTER_X = (right - left) / 2
        // This deferred placement uses the RADIUS just computed. It also resets the tint from
        // mHSV, then clears the flag so later drags are not overwritten.
        if (isInit) {
            changePointerColor(mHSV)
            mEffectColor = Color.HSVToColor(mHSV)
            isInit = false
        }
        //指示器位置范围内的范围背景
        mRgbBitmap = BitmapUtils.zoomImg(mRgbBitmap, RADIUS * 2, RADIUS * 2)
        // RADIUS/3 uses integer division. With RADIUS 300 the threshold is 100, so within 100 px
        // of the center (squared, 10000) the black overlay is drawn, and otherwise the white one.
        mTapBitmap =
            if (pointerx * pointerx + pointery * pointery < RADIUS / 3 * (RADIUS / 3)) mTapBlack else mTapWhite
        // After this translation, drawing coordinates match the center-relative pointer and touch
        // coordinates.
        canvas.translate(CENTER_X.toFloat(), CENTER_Y.toFloat())
        val matrix = ColorMatrix()
        matrix.setScale(1f, 1f, 1f, 1f)
        p!!.colorFilter = ColorMatrixColorFilter(matrix)
        canvas.drawBitmap(
            mRgbBitmap!!,
            null,
            Rect(-RADIUS, -RADIUS, RADIUS, RADIUS),
            p
        )
        // SRC_IN keeps the icon's alpha but fills it with mEffectColor, so the icon shows the
        // picked color.
        p!!.colorFilter = PorterDuffColorFilter(mEffectColor, PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(mRgbTap!!, tapLeft, tapTop, p)
        canvas.drawBitmap(mTapBitmap!!, tapLeft, tapTop, mIconPaint)

        //绘制指示器位置后的效果
        canvas.drawCircle(
            0f,
            0f,
            RADIUS.toFloat() + Utils.dp2px(10f),
            mEffectPaint
        )

        // The rectangle covers the icon just drawn, in the same center-relative space that
        // ACTION_DOWN uses.
        canvas.save()
        /*提前定义好矩形*/mTapRect =
            RectF(tapLeft, tapTop, mRgbTapWidth + tapLeft, mRgbTapHeight + tapTop)

        canvas.restore()
    }

    private fun ave(s: Int, d: Int, p: Float): Int {
        // Linear blend of one channel. For example, s 0, d 255, p 0.5 gives 0 + round(127.5) =
        // 128.
        return s + Math.round(p * (d - s))
    }

    private fun interpColor(colors: IntArray, unit: Float): Int {
        if (unit <= 0) {
            return colors[0]
        }
        if (unit >= 1) {
            return colors[colors.size - 1]
        }
        // With 7 stops and unit 0.25, p is 1.5, so i is 1 and the fraction is 0.5, halfway between
        // colors[1] and colors[2] per channel. Units of 1 or more return earlier, so i+1 stays in
        // range.
        var p = unit * (colors.size - 1)
        val i = p.toInt()
        p -= i.toFloat()
        val c0 = colors[i]
        val c1 = colors[i + 1]
        val a = ave(Color.alpha(c0), Color.alpha(c1), p)
        val r = ave(Color.red(c0), Color.red(c1), p)
        val g = ave(Color.green(c0), Color.green(c1), p)
        val b = ave(Color.blue(c0), Color.blue(c1), p)
        return Color.argb(a, r, g, b)
    }

    /**
     * 点击选择交互 下滑交互 滑动交互
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val px = event.x
        val py = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // cdx and cdy keep the finger's offset from the pointer, so the icon does not jump
                // to the finger.
                downx = event.x - CENTER_X
                downy = event.y - CENTER_Y
                if (mTapRect.contains(downx, downy)) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    inCircle = true
                    cdx = downx - pointerx
                    cdy = downy - pointery
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (inCircle) {
                    val tmpx = event.x - CENTER_X - downx
                    val tmpy = event.y - CENTER_Y - downy
                    // The pointer moves by the finger's delta only if the new position stays
                    // within the ring.
                    if ((pointerx + tmpx) * (pointerx + tmpx) + (pointery + tmpy) * (pointery + tmpy) <= RADIUS * RADIUS) {
                        pointerx += tmpx
                        pointery += tmpy
                        tapLeft += tmpx
                        tapTop += tmpy
                        downx = event.x - CENTER_X
                        downy = event.y - CENTER_Y
                    } else {
                        // Otherwise the pointer snaps onto the ring edge in the direction of the
                        // finger minus the grab offset. downx and downy are rebased so the next
                        // delta starts from the snapped point.
                        val angle = atan2(
                            (event.y - CENTER_Y - cdy).toDouble(),
                            (event.x - CENTER_X - cdx).toDouble()
                        ).toFloat()
                        pointerx = (RADIUS * cos(angle.toDouble())).toFloat()
                        pointery = (RADIUS * sin(angle.toDouble())).toFloat()
                        val offsetX = pointerx
                        tapLeft = offsetX - (mRgbTapWidth / 2).toFloat()
                        tapTop = pointery - mRgbTapHeight.toFloat()
                        downx = pointerx + cdx
                        downy = pointery + cdy
                    }
                    // The angle becomes a unit for interpolation. A negative result wraps by
                    // adding 1, which keeps unit in [0, 1).
                    var unit = (atan2(
                        pointery.toDouble(),
                        pointerx.toDouble()
                    ).toFloat() + 1.5707963f) / (2 * PI)
                    if (unit < 0) {
                        unit += 1f
                    }
                    val sweep = FloatArray(3)
                    Color.colorToHSV(interpColor(mColors, unit), sweep)
                    // Saturation is the distance over RADIUS, so a pointer at (RADIUS/2, 0) gives
                    // 0.5. Value is forced to 1, so the picked color never darkens.
                    sweep[1] =
                        (sqrt((pointerx * pointerx + pointery * pointery).toDouble()) / RADIUS).toFloat()
                    mHSV[1] = (sqrt((pointerx * pointerx + pointery * pointery).toDouble()) / RADIUS).toFloat()
                    sweep[2] = 1f
                    mEffectColor = Color.HSVToColor(sweep)
                    // sendHSV keeps a copy of the values, while the listener receives sweep
                    // itself, which is a new array on every step.
                    if (callback != null) {
                        sendHSV[0] = sweep[0]
                        sendHSV[1] = sweep[1]
                        sendHSV[2] = sweep[2]
                        if (callback != null) {
                            callback!!.onChangeColor(sweep)
                        }
                    }
                    mHSV[0] = sweep[0]
                    mHSV[2] = sweep[2]
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP -> {
                // sendHSV stays all zeros if no move has happened yet. mHSV holds the last hue,
                // saturation and value.
                inCircle = false
                if (callback != null) {
                    if (callback != null) {
                        callback!!.onStopChangeColor(mHSV,sendHSV)
                    }
                }
                this.parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        return true
    }

    /**
     * Passing null stops notifications, since both callback calls check for null first.
     */
    fun setColorCallback(callback: ColorPickHSVCallback?) {
        this.callback = callback
    }

    companion object {
        private var PADDING = 0
        /**
         * Used for the degree-to-radian conversion in changePointerColor and for the angle-to-unit
         * scaling in onTouchEvent.
         */
        private const val PI = 3.1415925f
    }
}
