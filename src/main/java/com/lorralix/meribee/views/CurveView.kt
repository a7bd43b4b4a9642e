/*
 * Draws a 24-hour chart of brightness levels inside a fixed-ratio plot and lets the user tap its
 * points. Measuring fixes the plot corners x0, y0, x1 and y1 and scales the background bitmap, so
 * onMeasure must run before onDraw. Each draw rebuilds the point, hit-box and colour lists from
 * biorhythmPoints. It then fills the plot with either a colour-temperature gradient or a white
 * fade and draws the curve, which wraps across midnight. A tap inside a hit box sets currentPoint
 * and redraws, which adds a dashed guide to that point; mPaint and baseShadow are shared, so each
 * drawing step resets their colour, width, alpha or shader first.
 */
package com.lorralix.meribee.views

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.lorralix.commonpart.utils.BitmapUtils
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.mqttpub.BiorhythmParams

import kotlin.math.roundToInt

class CurveView: View {
    /**
     * 文字的颜色
     */
    var textColor = 0

    /**
     * 轴的颜色
     */
    var axisColor = 0

    /**
     * 线的颜色
     */
    var lineColor = 0

    /**
     * 画笔
     */
    private var mPaint: Paint? = null
    private var linePaint: Paint? = null // 直线
    private var circlePaint: Paint? = null // 大点
    private var circlePaint2: Paint? = null // 小点
    /**
     * Fill paint shared by drawColors and drawArea; each sets its own shader and alpha before
     * drawing the plot rectangle.
     */
    private var baseShadow: Paint? = null
    private var textPaint: Paint? = null // 文字
    /**
     * Used only to draw the background bitmap in onDraw.
     */
    private var shadowPaint: Paint? = null
    private var baseLinePath: Path? = null

    /**
     * 画布
     */
    var canvas: Canvas? = null

    /**
     * x,y轴的坐标
     */
    var x0 = 0f
    /**
     * y0 is the bottom edge of the plot (the x axis) and y1 its top, so y1 < y0 and plot heights
     * are y0 - y1.
     */
    var y0 = 0f
    var x1 = 0f
    var y1 = 0f
    private var type = 0

    /**
     * Stays true from ACTION_DOWN until the finger moves 10dp or more away; only then can
     * ACTION_UP count as a tap.
     */
    var isUp = false
    var downTime: Long = 0
    var downX = 0f
    var downY = 0f
    /**
     * Square hit boxes reaching 15dp on each side of a point, in the same order as xyList and
     * biorhythmPoints, so a box's index selects the point.
     */
    private var buttons: ArrayList<RectF>? = null

    /**
     * 存放每一条直线的坐标
     */
    private var xyList: ArrayList<PointF>? = null

    /**
     * 控件的宽和高
     */
    private var sumHeight = 0f
    private var sumWidth = 0f

    /**
     * The colour table is filled before the paints are made; property initializers such as
     * redArray's have already run when this body starts, even though they are declared further
     * down.
     */
    constructor(context: Context) :  super(context) {
        initCctColors()
        initPaint(context)
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initCctColors()
        initPaint(context)
    }

    /**
     * X轴底部的高度
     */
    private var buttomHeiht = 0f
    private var maxTime = 100

    private var oneWidth = 0f

    /**
     * 每个单位y轴面值的高度
     */
    private var oneHeight = 0f

    private fun initPaint(context: Context) {
        initColor(context)
        initPaint()
    }

    /**
     * Fixed colours, independent of the context: white text, a nearly transparent white axis
     * colour and a half-transparent blue line colour. Must run before initPaint, which copies
     * these values into the paints.
     */
    fun initColor(context: Context) {
        textColor = Color.WHITE
        axisColor = Color.argb(10, 255, 255, 255)
        lineColor = Color.argb(127, 0, 122, 255)
    }

    /**
     * 初始化画笔
     */
    fun initPaint() {
        linePaint = Paint()
        // Setting alpha after the colour replaces white's full opacity with 153.
        linePaint!!.color = textColor
        linePaint!!.alpha = 153
        linePaint!!.isAntiAlias = true
        linePaint!!.strokeWidth = dp2px(context, 1f).toFloat()
        linePaint?.style = Paint.Style.STROKE
        // Dashes and gaps are 2dp each; this paint draws only the guide lines in drawPointLine.
        linePaint?.pathEffect = DashPathEffect(
            floatArrayOf(
                dp2px(2f)
                    .toFloat(), dp2px(2f).toFloat()
            ), dp2px(2f).toFloat()
        )
        shadowPaint = Paint()
        shadowPaint!!.isAntiAlias = true
        textPaint = Paint()
        textPaint!!.color = textColor
        textPaint!!.isAntiAlias = true
        textPaint!!.textSize = dp2px(context, 11f).toFloat()
        circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        circlePaint!!.color = lineColor
        circlePaint!!.style = Paint.Style.FILL
        circlePaint2 = Paint(Paint.ANTI_ALIAS_FLAG)
        circlePaint2!!.color = Color.WHITE
        circlePaint2!!.style = Paint.Style.FILL
        baseShadow = Paint()
        baseShadow!!.setAntiAlias(true)
        baseShadow?.alpha = 127
        baseShadow!!.style = Paint.Style.FILL
        buttomHeiht = dp2px(35f).toFloat()
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint!!.color = lineColor
        mPaint!!.strokeWidth = dp2px(context, 2f).toFloat()
        mPaint!!.style = Paint.Style.STROKE
        mPaint!!.strokeCap = Paint.Cap.ROUND //设置圆角
    }

    var widthMeasureSpe = 0
    var heightMeasureSpec = 0
    /**
     * The parent's height spec is not kept: invaliWidth sets the measured height from the measured
     * width alone.
     */
    protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        this.widthMeasureSpe = widthMeasureSpec
        this.heightMeasureSpec = heightMeasureSpec
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        println("onMeasure")
        invaliWidth()
    }

    lateinit var bg: Bitmap
    private fun invaliWidth() {
        println("invaliWidth")
        sumWidth = measuredWidth.toFloat()
        sumHeight = 0.64f * sumWidth
        x0 = dp2px(40f).toFloat()
        y0 = sumHeight - dp2px(50f).toFloat()
        x1 = sumWidth - dp2px(24f).toFloat()
        // The plot height is a fixed fraction of the plot width. Example at width 1080px and
        // density 3: x0 = 120, x1 = 1008, plot width 888, plot height about 415.5, sumHeight
        // 691.2, y0 = 541.2 and y1 about 125.7.
        y1 = y0 - (x1 - x0) * 0.4679487f
        // Decoded and resized on every measure pass; bg is lateinit, so it must be set here before
        // onDraw reads it.
        val bmp = BitmapFactory.decodeResource(context.resources, R.mipmap.dimcct_bg)
        bg = BitmapUtils.zoomImg(bmp, (x1 - x0).toInt(), (y0 - y1).toInt())
        setMeasuredDimension(sumWidth.toInt(), sumHeight.toInt())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    private var cctValues: java.util.ArrayList<Int>? = null
    private var cctColor: java.util.ArrayList<Int>? = null
    private var biorhythmPoints: java.util.ArrayList<BiorhythmParams.BiorhythmPoint>? = null
    var currentPoint: PointF? = null
    private val smoothness = .3f
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        this.canvas = canvas
        canvas.drawBitmap(bg,null,RectF(x0, y1, x1, y0),shadowPaint)
        drawBottomLine(canvas)
        // With no points, only the background and axes are drawn, and xyList and buttons are
        // cleared.
        if (biorhythmPoints == null || biorhythmPoints!!.isEmpty()) {
            xyList = null
            buttons = null
            return
        }
        // Must run before the steps below: drawColors, toDrawLine and the tap hit-test read the
        // lists it rebuilds.
        toGetXy()
        drawColors(canvas)
        // drawColors fills only when every point has a temperature in range, and the white fade is
        // used only when none has. A mix of valid and missing temperatures therefore leaves the
        // plot unfilled.
        if (cctColor == null || cctColor!!.isEmpty()) {
            drawArea(canvas)
        }
        // The guide is drawn before the curve, so the curve and its dots sit on top of it.
        drawPointLine(currentPoint)
        toDrawLine(canvas)
    }

    /**
     * Keeps the list reference itself, so later changes to that list show on the next draw;
     * currentPoint is left unchanged.
     */
    fun setBiorhythmPoints(biorhythmPoints: java.util.ArrayList<BiorhythmParams.BiorhythmPoint>) {

        this.biorhythmPoints = biorhythmPoints
        invalidate()
    }

    /**
     * Maps each startTime "H:M" to minutes after midnight and each level to a height. Example:
     * "06:30" is 390 minutes, so x = x0 + plotWidth × 390/1440. Level 50 gives y = y0 − plotHeight
     * × 5/12, because level 100 sits at 5/6 of the plot, on the top tick. A startTime without a
     * colon or with non-numeric parts throws, as does a null level.
     */
    private fun toGetXy() {
        xyList = ArrayList()
        buttons = ArrayList()
        cctValues = ArrayList()
        cctColor = ArrayList()
        for (value in biorhythmPoints!!) {
            val split = value.startTime.split(":")
            val min = split[0].toInt() * 60 + split[1].toInt()
            val x = x0 + (x1 - x0) * min / 1440
            val y = y0 - (y0 - y1) * 5 / 6 * value.level!! / 100
            xyList!!.add(PointF(x, y))
            val radius = dp2px(15f)
            buttons!!.add(RectF(x - radius, y - radius, x + radius, y + radius))
            // Only temperatures from 2222 to 6250 get a colour, because getCctColor indexes a
            // 361-entry table; drawColors checks that this list matches the point count.
            if (value.colorTemperature != null && value.colorTemperature!! >= 2222 && value.colorTemperature!! <= 6250) {
                cctValues?.add(value.colorTemperature!!)
                cctColor?.add(getCctColor(value.colorTemperature!!))
            }
        }
    }

    /**
     * 绘制直线
     */
    private fun toDrawLine(canvas: Canvas) {

        if (xyList == null || xyList!!.size == 0) {
            return
        }

        // The curve wraps across midnight: its height at x1 is interpolated between the last point
        // and the first point shifted a full day right. Example: last point at 22:00 with y 100
        // and first at 6:00 with y 200 give fraction 2h / (2h + 6h) = 0.25, so y = 125.
        val pointRight =
            PointF(x1, xyList!![xyList!!.size - 1].y + (xyList!![0].y - xyList!![xyList!!.size - 1].y) * ((x1 - xyList!![xyList!!.size - 1].x) / (x1 - xyList!![xyList!!.size - 1].x + xyList!![0].x - x0)))
        val pointLeft: PointF
        // A first point at 00:00 already sits on the left axis; otherwise the left end reuses
        // pointRight's height, so both ends meet at midnight.
        if (xyList!![0].x == x0)
            pointLeft = PointF(x0, xyList!![0].y)
        else
            pointLeft = PointF(x0, pointRight.y)
        baseLinePath = Path()
        baseLinePath!!.moveTo(pointLeft.x, pointLeft.y)

        for (i in xyList!!.indices) {
            if (baseLinePath != null) {
                baseLinePath!!.lineTo(xyList!![i].x, xyList!![i].y)
            }
        }
        if (baseLinePath != null) {
            baseLinePath!!.lineTo(pointRight.x, pointRight.y)
        }
        // drawBottomLine last left mPaint as a grey 1dp stroke, so the colour and width are
        // restored here.
        mPaint!!.color = lineColor
        mPaint!!.strokeWidth = dp2px(2f).toFloat()
        canvas.drawPath(baseLinePath!!, mPaint!!)

        for (i in xyList!!.indices) {
            val currentX = xyList!![i].x
            val currenxY = xyList!![i].y

            // Each point is a 6dp dot in lineColor with a 2.5dp white centre drawn over it.
            val raditon1 = dp2px(6f).toFloat()
            canvas.drawCircle(
                    currentX, currenxY, raditon1, circlePaint!!
            )

            val raditon2 = dp2px(2.5f).toFloat()
            canvas.drawCircle(
                    currentX, currenxY, raditon2, circlePaint2!!
            )

        }
    }

    /**
     * A tap is a down and an up within 500ms, without moving 10dp or more from the down position;
     * other gestures go to View's default handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var flag = true
        when (event.action) {
            // Returning true here, flag's default, keeps MOVE and UP events coming to this view.
            MotionEvent.ACTION_DOWN -> {
                println("down")
                downTime = System.currentTimeMillis()
                downX = event.x
                downY = event.y
                isUp = true
            }

            MotionEvent.ACTION_MOVE -> {
                val currentX = event.x
                val currentY = event.y
                // Squared distances are compared to avoid a square root; at density 3 the limit is
                // 30px, compared as 900.
                if ((currentX - downX) * (currentX - downX) + (currentY - downY) * (currentY - downY) < dp2px(10f) * dp2px(10f)) {
                    println("move in in ")
                } else {
                    println("move out ")
                    isUp = false
                    flag = super.onTouchEvent(event)

                }
            }

            MotionEvent.ACTION_UP -> {
                if (!isUp) {
                    println("up   out ")
                    flag = super.onTouchEvent(event)

                } else {
                    val nowTimeMillis = System.currentTimeMillis()
                    if (nowTimeMillis - downTime < 500) {
                        var rectf: RectF? = null
                        var index = 0
                        if (buttons != null) {
                            // Boxes are tested in list order and the first match wins, so where
                            // the boxes of close points overlap, the earlier point is chosen.
                            for (i in buttons!!.indices) {
                                val rectF = buttons!![i]
                                if (rectF.contains(event.x, event.y)) {
                                    rectf = rectF
                                    index = i
                                    break
                                }
                            }
                        }
                        // A tap outside every box clears the selection and tells the listener.
                        if (rectf == null) {
                            println("up   out ")
                            if (onCliclkListener != null) {
                                onCliclkListener!!.cancelClick()
                            }
                            currentPoint = null
                            invalidate()
                            flag = super.onTouchEvent(event)
                        } else {
                            // The selection and the redraw happen only when a listener is set.
                            if (onCliclkListener != null) {
                                onCliclkListener!!.onClick(
                                        index,
                                        xyList!![index].x,
                                        xyList!![index].y
                                )
                                currentPoint = xyList!![index]
                                invalidate()
                            }
                            println("up   in ")
                        }
                    } else {
                        println("up   out ")
                        flag = super.onTouchEvent(event)
                    }
                }

            }

            else -> flag = super.onTouchEvent(event)
        }
        return flag
    }

    /**
     * Draws a dashed L from the left axis at the point's height across to the point, then down to
     * the x axis. It uses the canvas stored by onDraw, so it draws correctly only when called from
     * onDraw.
     */
    private fun drawPointLine(currentPoint: PointF?) {
        if (currentPoint == null) {
            return
        }
        val cutX = currentPoint.x
        val cutY = currentPoint.y
        val pointPath = Path()
        pointPath.moveTo(x0, cutY)
        pointPath.lineTo(cutX, cutY)
        pointPath.lineTo(cutX, y0)
        this.canvas?.drawPath(pointPath, linePaint!!)
        println("drawPointLine " + this.canvas)
    }

    /**
     * 绘制底部的线和刻度值
     */
    private fun drawBottomLine(canvas: Canvas) {
        //画底边和左边的轴线
        mPaint!!.color = textColor
        mPaint!!.strokeWidth = dp2px(1f).toFloat()
        canvas.drawLine(x0, y0, x1, y0, mPaint!!)
        canvas.drawLine(x0, y0, x0, y1, mPaint!!)

        //画一级刻度
        var oneHeight = (y0 - y1) / 6
        // Five ticks labelled 20 to 100, spaced a sixth of the plot height apart, leave the top
        // sixth above the 100 tick. Labels end 5dp left of the axis and are centred vertically on
        // their tick.
        for (i in 1..5) {
            val invalidate_dp4 = dp2px(2f)
            canvas.drawLine(
                    x0, y0 - oneHeight * i, x0 + invalidate_dp4, y0 - oneHeight * i,
                    mPaint!!
            )
            val textHeight = Rect()
            val text = (i * 20).toString()
            textPaint!!.getTextBounds(text, 0, text.length, textHeight)
            val textW = x0 - textHeight.width() - dp2px(5f)
            val textY = y0 - oneHeight * i + textHeight.height() / 2
            canvas.drawText(text, textW, textY, textPaint!!)
        }

        //画二级刻度
        mPaint?.color = Color.argb(76, 216, 216, 216)
        // One grid line per hour: these are the 23 inner lines, since the y axis already marks
        // hour 0.
        val oneWidth = (x1 - x0) / 24
        for (i in 1 until 24) {
            canvas.drawLine(x0 + oneWidth * i, y0, x0 + oneWidth * i, y1, mPaint!!)
        }

        //画x轴文字
        val textHeight = Rect()
        // 6:00
        textPaint!!.getTextBounds("6:00", 0, 4, textHeight)
        // Labels sit 5dp below the x axis, centred on hours 6, 12, 18 and 24, so the 24:00 label
        // is centred on x1.
        var textY = y0 + textHeight.height() + dp2px(5f)
        var textX = x0 + oneWidth * 6 - textHeight.width() / 2
        canvas.drawText("6:00", textX, textY, textPaint!!)
        // 12:00
        textPaint!!.getTextBounds("12:00", 0, 5, textHeight)
        textX = x0 + oneWidth * 12 - textHeight.width() / 2
        textY = y0 + textHeight.height() + dp2px(5f)
        canvas.drawText("12:00", textX, textY, textPaint!!)
        // 18:00
        textPaint!!.getTextBounds("18:00", 0, 5, textHeight)
        textX = x0 + oneWidth * 18 - textHeight.width() / 2
        textY = y0 + textHeight.height() + dp2px(5f)
        canvas.drawText("18:00", textX, textY, textPaint!!)
        // 24:00
        textPaint!!.getTextBounds("24:00", 0, 5, textHeight)
        textX = x0 + oneWidth * 24 - textHeight.width() / 2
        textY = y0 + textHeight.height() + dp2px(5f)
        canvas.drawText("24:00", textX, textY, textPaint!!)
        textPaint!!.getTextBounds("DIM", 0, 3, textHeight)
        textX = x0 - textHeight.width() - dp2px(5f)
        // DIM's baseline is one text height below y1, so its top lines up with the top of the y
        // axis.
        val textY2 = y1 + textHeight.height()
        canvas.drawText("DIM", textX, textY2, textPaint!!)
    }

    /**
     * 在坐标区域内绘制纵向渐变的阴影
     */
    private fun drawArea(canvas: Canvas) {
        //颜色渐变
        var shader: Shader? = null
        // Vertical fade from translucent white at the top edge to transparent at the x axis.
        shader = LinearGradient(
                x0,
                y1,
                x0,
                y0,
                intArrayOf(Color.parseColor("#99FFFFFF"), Color.parseColor("#00000000")),
                null,
                Shader.TileMode.REPEAT
        )
        baseShadow!!.shader = shader
        // Alpha goes back to 255 because drawColors leaves this shared paint at 127.
        baseShadow?.alpha = 255

        val areaRect = RectF(x0, y1, x1, y0)
        canvas.drawRect(areaRect, baseShadow!!)
    }

    /**
     * 按各结点的色温绘制横向渐变，两端颜色由首尾结点插值得到
     */
    private fun drawColors(canvas: Canvas) {
        // Runs only when every point got a colour in toGetXy, which also makes the
        // colorTemperature!! reads below non-null.
        if (cctColor == null || biorhythmPoints == null || cctColor!!.size != biorhythmPoints!!.size) return
        val intArray: ArrayList<Int> = ArrayList()
        intArray.addAll(cctColor!!)
        val first = biorhythmPoints!![0].colorTemperature!!
        val end = biorhythmPoints!![biorhythmPoints!!.size - 1].colorTemperature!!
        // The edge temperature wraps across midnight the same way the curve does in toDrawLine.
        // Example: end at 3000K at 22:00 and first at 5000K at 6:00 give fraction 0.25, so both
        // plot edges get 3500K.
        val k = (first - end).toFloat() / 1f
        val b = end.toFloat()
        val currentX = x1 - xyList!![xyList!!.size - 1].x
        val maxX = x1 - xyList!![xyList!!.size - 1].x + xyList!![0].x - x0
        val currentY = (k * (currentX / maxX) + b).toInt()
        intArray.add(0, getCctColor(currentY))
        intArray.add(getCctColor(currentY))

        // Stops are 0, then each point's x as a fraction of the plot width, then 1, so n points
        // give n + 2 stops. They follow list order, which assumes the points are sorted by start
        // time.
        val position = FloatArray(intArray.size)
        position[0] = 0F
        position[position.size - 1] = 1F
        for (i in 0 until xyList!!.size) {
            position[i + 1] = (xyList!![i].x - x0) / (x1 - x0)
        }
        var shader: Shader? = null
        shader = LinearGradient(
            x0,
            y1,
            x1,
            y1,
            intArray.toIntArray(),
            position,
            Shader.TileMode.REPEAT
        )
        baseShadow!!.shader = shader
        baseShadow?.alpha = 127

        val areaRect = RectF(x0, y1, x1, y0)
        canvas.drawRect(areaRect, baseShadow!!)
    }

    /**
     * 自定义点击的监听点
     */
    interface OnCliclkListener {
        fun onClick(position: Int, x: Float, y: Float)

        fun cancelClick()
    }

    var onCliclkListener: OnCliclkListener? = null
    /**
     * Returns the largest value in timeList, but at least 10, and stores it in maxTime; an empty
     * list gives 10.
     */
    fun getMaxTime(timeList: List<Int>): Float {
        maxTime = 0
        for (i in timeList.indices) {
            if (maxTime < timeList[i]) {
                maxTime = timeList[i]
            }
        }
        if (maxTime <= 10) {
            maxTime = 10
        }
        maxTime = 1 * maxTime
        return maxTime.toFloat()
    }

    /**
     * Rounds to nearest by adding 0.5 before truncating; at density 2.75, 2dp gives 6px.
     */
    fun dp2px(dp: Float): Int {
        val scale = resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    fun dp2px(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }
    /**
     * Unlike the Int versions, this keeps the added 0.5 without truncating, so 1dp at density 2.75
     * gives 3.25.
     */
    fun dp2px(resources: Resources, dp: Float): Float {
        val scale = resources.displayMetrics.density
        return dp * scale + 0.5f
    }
    /**
     * Uses scaledDensity, so the user's font scale applies.
     */
    fun sp2px(resources: Resources, sp: Float): Float {
        val scale = resources.displayMetrics.scaledDensity
        return sp * scale
    }


    /**
     * Colour lookup table indexed 0 to 360, filled by initCctColors and read by getCctColor.
     */
    var redArray = IntArray(361)
    var greenArray = IntArray(361)
    var blueArray = IntArray(361)

    /**
     * Index 0 gives rgb(181, 205, 255), rising linearly to white at 180. From 181 on, red and
     * green fall linearly and reach rgb(108, 0, 255) at 360, while blue stays 255 throughout.
     */
    private fun initCctColors(){
        for (i in 0..360) {
            val r: Float
            val g: Float
            val b: Float
            if (i <= 180) {
                r = 181 + 0.41111112f * i
                g = 205 + 0.2777778f * i
                b = 255 + 0f * i
            } else {
                r = 255f + (-0.81666666f) * (i - 180)
                g = 255f + (-1.4166666f) * (i - 180)
                b = 255f + 0f * (i - 180)
            }
            redArray[i] = r.roundToInt()
            greenArray[i] = g.roundToInt()
            blueArray[i] = b.roundToInt()
        }
    }

    /**
     * Maps 2222..6250 linearly onto 0..360 and reverses it, so 6250 reads index 0 and 2222 reads
     * index 360. Example: 4236 gives 2014 × 360 / 4028 = 180, which is white. Values outside that
     * range index outside the table, so callers keep to it.
     */
    private fun getCctColor(cct: Int): Int {
        val num = ((cct - 2222) * 360 / 4028f).roundToInt()
        val num2 = 360 - num
        return Color.rgb(redArray[num2], greenArray[num2], blueArray[num2])
    }


    var isDrawText = true

}
