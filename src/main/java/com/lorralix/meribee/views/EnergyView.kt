/*
 * Draws a twelve-month bar chart of energy values in kWh, with axes, dashed grid lines, month
 * labels and a value bubble for a tapped bar. onMeasure fixes the height and derives the axis
 * corners x0/y0/x1/y1, which onDraw then uses through drawBottomLine, drawEnergy and
 * showValueView. drawEnergy refills rectFList and energyTopList on each draw, and onTouchEvent
 * hit-tests against those lists. A tap sets showValue and lastShowPosition, then calls invalidate
 * so the next draw shows or hides the bubble. All drawing methods share one set of Paint objects,
 * so a method that changes a paint's size, shader or alpha must restore it or set it again before
 * use.
 */
package com.lorralix.meribee.views

import android.content.Context
import android.content.res.Resources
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

import com.lorralix.meribee.R

class EnergyView : View {

    var widthMeasureSpe = 0
    var heightMeasureSpec = 0
    /**
     * Position and time of the last ACTION_DOWN; ACTION_MOVE and ACTION_UP compare against them to
     * decide whether the gesture is still a tap.
     */
    var downX = 0f
    var downY = 0f
    var downTime:Long = 0
    /**
     * True from ACTION_DOWN until the finger moves more than 10dp away; ACTION_UP only runs its
     * tap logic while this is still true.
     */
    var isUp = false
    /**
     * Kotlin runs every property initializer, including those declared further down such as mPaint
     * and valueBgPaint, before a secondary constructor body, so the paints created by initPaint
     * are not reset to null afterwards.
     */
    constructor(context: Context) : super(context) {
        initPaint(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initPaint(context)
    }

    private var mPaint: Paint? = null
    private var baseShadow: Paint? = null
    private var baseLinePath: Path? = null
    private var buttomHeiht = 0f
    /**
     * Chart corners in pixels, set by invaliWidth: (x0, y0) is the origin at the bottom-left and
     * (x1, y1) the top-right end of the axes, so y grows downward from y1 to y0.
     */
    var x0 = 0f
    var y0 = 0f
    var x1 = 0f
    var y1 = 0f
    private var sumWidth = 0f
    private var sumHeight = 0f
    var lineColor = 0
    private var oneWidth = 0f
    private var oneHeight = 0f
    private var type = 0


    /**
     * Written only by getMaxTime, which clamps it to at least 10.
     */
    private var maxTime: Int = 100
    private val smoothness = 0.3f
    private var linePaint: Paint? = null
    private var shadowPaint: Paint? = null
    var axisColor = 0
    var textColor = 0
    private var textPaint: Paint? = null
    var isDrawText = true
    private fun initPaint(context: Context) {
        initColor(context)
        initPaint()
    }



    fun initColor(context: Context) {
        // -1 is 0xFFFFFFFF, opaque white; it colours the text, the dashed lines and the axes.
        textColor = -1
        axisColor =Color.argb(10,255,255,255)
        lineColor = Color.argb(0x7F,0x00,0x7a,0xFF)
    }
    fun initPaint() {
        linePaint = Paint()
        linePaint?.setColor(textColor)
        // setAlpha after setColor replaces the white's full alpha with 77 of 255, about 30%.
        linePaint?.setAlpha(77)
        linePaint?.isAntiAlias = true
        linePaint?.strokeWidth = dp2px(context, 1F).toFloat()
        linePaint?.style = Paint.Style.STROKE
        // 2dp dash, 2dp gap and a 2dp phase; this dashed paint serves the grid lines, the bubble
        // guide line and drawPointLine.
        val pathEffect = DashPathEffect(floatArrayOf(dp2px(2F).toFloat(), dp2px( 2F).toFloat()), dp2px(2F).toFloat())
        linePaint!!.setPathEffect(pathEffect)

        shadowPaint = Paint()
        shadowPaint!!.isAntiAlias = true

        textPaint = Paint()
        textPaint!!.setColor(textColor)
        textPaint!!.isAntiAlias = true
        // 11dp is the base text size for axis labels; showValueView enlarges it and sets it back
        // to 11dp before returning.
        textPaint!!.textSize = dp2px(context, 11F).toFloat()

        valueBgPaint =  Paint(Paint.ANTI_ALIAS_FLAG)
        valueBgPaint!!.setColor(Color.WHITE)
        valueBgPaint!!.setStyle(Paint.Style.FILL)
        // Alpha 13 of 255 (about 5%) gives the value bubble a faint white background.
        valueBgPaint!!.setAlpha(13)

        baseShadow = Paint()
        baseShadow?.setAntiAlias(true)
        baseShadow?.setAlpha((255*0.5f).toInt())
        baseShadow?.setStyle(Paint.Style.FILL)
        buttomHeiht = dp2px(35F).toFloat()


        mPaint =  Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint!!.setColor(lineColor)
        mPaint!!.setStrokeWidth(dp2px(context,2F).toFloat())
        mPaint!!.setStyle(Paint.Style.STROKE)
        mPaint!!.setStrokeCap(Paint.Cap.ROUND)


    }

    /**
     * Keeps the width that super measured but always replaces the height with 330dp inside
     * invaliWidth, whatever the height spec asks for.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        this.widthMeasureSpe = widthMeasureSpec
        this.heightMeasureSpec = heightMeasureSpec
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        println("onMeasure")
        invaliWidth()

    }

    private fun invaliWidth() {
        println("invaliWidth")
        sumWidth = measuredWidth.toFloat()
        sumHeight = dp2px(330F).toFloat()
        x0 = dp2px(40F).toFloat()
        y0 = (sumHeight - dp2px(50F))
        x1 = (sumWidth - dp2px(24F))
        y1 = (dp2px(28F)+dp2px(24F+28F)).toFloat()

        setMeasuredDimension(sumWidth.toInt(), sumHeight.toInt())
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Keeps the canvas in a field because showValueView and drawPointLine draw through it. The
     * axes are drawn even with no data; the bubble is drawn last so it sits over the bars.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        this.canvas =  canvas
        drawBottomLine(canvas)
        if (energyPoints==null||energyPoints!!.isEmpty()){

            return
        }
        drawEnergy(canvas)
        if (showValue){
            showValueView()
        }
    }

    private var energyPoints: ArrayList<Double>? =null
    /**
     * Clears any open bubble, because lastShowPosition indexes into the previous data.
     */
    fun setEnergyPoints(points:ArrayList<Double>){
        energyPoints = points
        showValue =false
        lastShowPosition = -1
        invalidate()
    }

    private var buttons:ArrayList<RectF>?=null
    var onCliclkListener:OnCliclkListener?=null
    /**
     * Touches are classed by distance and time. Moving more than 10dp ends the tap, and an
     * ACTION_UP more than 500ms after ACTION_DOWN is not a click. ACTION_DOWN always returns true
     * so later events of the gesture arrive here.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var returnValue = true
        when (event.action){
            MotionEvent.ACTION_DOWN ->{
                println("down")
                downTime = System.currentTimeMillis()
                downX = event.x
                downY = event.y
                isUp = true
                // With a bubble open, a touch outside every bar closes it. A touch on the open bar
                // toggles it off. A touch on another non-zero bar moves the bubble there.
                if (showValue){
                    for (index in 0 until rectFList.size) {
                        val rectF = rectFList[index]
                        // Each bar rect passed without a hit clears showValue, so the flag is only
                        // set again if a later rect contains the touch.
                        if (!rectF.contains(downX,downY)){
                            showValue = false
                            continue
                        }
                        if (index==lastShowPosition) {
                            showValue = false
                            lastShowPosition = -1
                        } else if (energyPoints==null||energyPoints!!.isEmpty()){
                            showValue = false
                        } else {
                            val energy = energyPoints?.get(index) ?:0
                            if (energy==0.0){
                                showValue = false
                            } else {
                                showValue = true
                                lastShowPosition = index
                            }
                        }
                        break
                    }
                    invalidate()
                    return true
                }else{
                    // Bar rects do not overlap, so at most one matches; bars whose value is
                    // exactly 0.0 never open a bubble.
                    rectFList.forEachIndexed { index, rectF ->
                        if (rectF.contains(downX,downY)){
                            if (energyPoints==null||energyPoints!!.isEmpty()){
                                return@forEachIndexed
                            }
                            val energy = energyPoints?.get(index) ?:0
                            if (energy==0.0){
                                return@forEachIndexed
                            }
                            lastShowPosition = index
                            showValue = true
                            invalidate()
                            return@forEachIndexed
                        }
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val endX = event.x
                val endY = event.y

                // Squared distance against squared 10dp avoids a square root; for example a move
                // of (6, 8) px gives 100, which at density 1 is not below 100, so the tap is
                // cancelled.
                val closed =
                    (endX - downX) * (endX - downX) + (endY - downY) * (endY - downY) < dp2px(
                        10F
                    ) * dp2px(10F)
                if (closed) {
                    System.out.println("move in in ")
                } else {
                    System.out.println("move out ")
                    isUp = false
                    return super.onTouchEvent(event)
                }
            }
            MotionEvent.ACTION_UP -> {
                if (!isUp){
                    System.out.println("up   out ")
                    return super.onTouchEvent(event)
                }
                // A press held 500ms or longer goes to super instead of the click handling.
                val isClicked = System.currentTimeMillis() - downTime < 500
                if (isClicked){
                    var start:RectF?=null
                    if (buttons!=null) {
                        for (i in 0 until buttons!!.size) {
                            val button = buttons!![i]
                            val contains = button.contains(event.x, event.y)
                            if (contains) {
                                start = button
                                break
                            }

                        }
                    }
                    // A release outside every rect in buttons, including when buttons is null,
                    // calls cancelClick on the listener and clears currentPoint before redrawing.
                    if (start==null){
                        System.out.println("up   out ")
                        onCliclkListener?.cancelClick()
                        currentPoint = null
                        invalidate()
                        return super.onTouchEvent(event)
                    }
                    if (onCliclkListener!=null){
                        invalidate()
                    }
                    System.out.println("up   in ")
                }else{
                    System.out.println("up   out ")
                    return super.onTouchEvent(event)
                }
            }
            else -> {
                returnValue = super.onTouchEvent(event)
            }
        }
        return returnValue
    }

    var currentPoint:PointF?=null
    var canvas:Canvas?=null
    var showValue = false
    var  lastShowPosition =-1
    /**
     * Draws the value bubble for lastShowPosition. It uses rectFList and energyTopList from the
     * drawEnergy call earlier in the same onDraw, so it must run after drawEnergy.
     */
    private fun showValueView() {
        println("lastShowPosition="+lastShowPosition)
        if (lastShowPosition==-1){
            return
        }
        val f = rectFList.get(lastShowPosition)
        val w = (f.right - f.left) / 2
        if (canvas!=null)
        // The dashed guide runs from 57dp (52+5) down to the bar's top, at the horizontal centre
        // of the bar's 10dp-wide touch rect.
        canvas?.drawLine(f.left+w, dp2px(52F)+dp2px(5F).toFloat(), f.left+w, energyTopList.get(lastShowPosition),linePaint!! )

        val energyNum = energyPoints!![lastShowPosition]
        val energyStr: String = String.format("%.2f", energyNum)
        val rect = Rect()

        val textSize = 28f
        textPaint!!.textSize = dp2px(context,textSize).toFloat()
        val metrics = textPaint!!.fontMetrics
        // Offset from the box's vertical centre to a baseline that centres the text vertically,
        // taken from the 28dp font metrics set just above.
        val baseLineY1 = (metrics.bottom - metrics.top) / 2 - metrics.bottom
        textPaint!!.getTextBounds(energyStr, 0, energyStr.length, rect)
        val w1 = rect.width()

        val textSize2 = 13f
        textPaint!!.textSize = dp2px(context,textSize2).toFloat()
        textPaint!!.getTextBounds("KWh", 0, 3, rect)
        val w2 = rect.width()
        println("w2=="+w2)

        // The box is the number width plus the unit width plus 15dp of padding, and is centred on
        // the bar.
        val rectWidth = w1+w2+dp2px(context,15F)
        val rectHeight = dp2px(context,48F).toFloat()
        var left = f.left+w -rectWidth/2F
        var right = left+  rectWidth
        // Keeps the box 20dp inside the view edges; the left check wins, so a box wider than the
        // view minus 40dp is pinned to the left margin.
        if (left  < dp2px(20F)) {
            left = dp2px(20F).toFloat()
            right = left + rectWidth
        }else if (right > width-dp2px(20F)) {
            right = (width-dp2px(20F)).toFloat()
            left = (right - rectWidth)
        }

        val re = RectF(left, 0F,
            right,  rectHeight)
        canvas?.drawRoundRect(re, dp2px(5F).toFloat(), dp2px(5F).toFloat(), valueBgPaint!!)
        val baseLineY = rectHeight/2 + baseLineY1
        textPaint!!.textSize = dp2px(context, 28F).toFloat()
        canvas?.drawText(energyStr, left+dp2px(5F), baseLineY, textPaint!!)
        textPaint!!.textSize = dp2px(context,13F).toFloat()
        canvas?.drawText("KWh", left+dp2px(10F)+w1,  baseLineY, textPaint!!)
        // Restores the 11dp base size, because drawBottomLine and drawEnergy reuse this paint for
        // their labels on the next draw.
        textPaint!!.textSize = dp2px(context,11F).toFloat()
    }

    private var valueBgPaint:Paint? =null
    /**
     * Draws a dashed L from the y axis across to the point and then down to the x axis; a null
     * point draws nothing.
     */
    private fun drawPointLine(point: PointF?){
        if (point == null) {
            return
        }
        val x = point.x
        val y = point.y
        val path = Path()
        path.moveTo(x0, y)
        path.lineTo(x, y)
        path.lineTo(x, y0)
        if (canvas!=null)
        canvas?.drawPath(path, linePaint!!)
        println("drawPointLine "+canvas)

    }

    /**
     * Draws everything that does not depend on data: both axes, the unit label, two dashed grid
     * lines, the "0" label and the twelve month names.
     */
    private fun drawBottomLine(canvas: Canvas) {
        //底部X轴
        mPaint!!.setColor(textColor)
        mPaint!!.setStrokeWidth(dp2px(1F).toFloat())
        canvas.drawLine(
            x0,
            y0,
            x1,
            y0,
            mPaint!!
        )
        canvas.drawLine(x0, y0, x0, y1, mPaint!!)

        val rect = Rect()
        textPaint!!.getTextBounds("KWh", 0, 3, rect)
        val w = rect.width()
        val x0Kh: Float = x0 - w
        val baseLineY = 0F + rect.height() + dp2px(5F) + dp2px(28F+24F)
        // x0Kh ends the unit label exactly at the y axis.
        canvas.drawText("KWh", x0Kh, baseLineY, textPaint!!)

       val y05 = y1 + dp2px(40F)
        // These dashed lines at y05 and halfway to y0 match the maximum and half labels that
        // drawEnergy puts beside them.
        canvas.drawLine(x0, y05, x1, y05, linePaint!!)
        canvas.drawLine(x0, y05 + (y0 - y05) / 2, x1, y05 + (y0 - y05) / 2, linePaint!!)

        // mPaint is switched to a translucent grey here, and the top of this method sets white
        // again on the next draw.
        mPaint?.color = Color.argb((255 * 0.3F).toInt(), (255 * 0.85f).toInt(), (255 * 0.85f).toInt(), (255 * 0.85f).toInt())
        val textHLabel = rect
        textPaint!!.getTextBounds("0", 0, 1, textHLabel)
        x0.let {
            canvas.drawText("0", it-textHLabel.width() -dp2px(5F), y0, textPaint!!)
        }
        val resources: Resources? = this@EnergyView.context.resources
        // month_abb must hold at least twelve entries, since indices 0 to 11 are read.
        val monthNames: Array<String?> = resources!!.getStringArray(R.array.month_abb)
        val everyWidth = (x1 - x0) / 12
        for (i in 1..12) {
            val textSize = Rect()
            val text = monthNames[i - 1]
            textPaint!!.getTextBounds(text, 0, text!!.length, textSize)
            val everyY = y0 + dp2px(15F)  + 0
            // Bar i spans from x0+i*everyWidth-10dp to x0+i*everyWidth, centred 5dp left of its
            // right edge, so subtracting half the text width and 5dp centres the month under its
            // bar.
            val baseLineX = x0 + i * everyWidth - textSize.width() / 2 -dp2px(5F)
            canvas.drawText(text, baseLineX, everyY, textPaint!!)
        }
    }
    /**
     * Touch rects and bar tops per month, rebuilt by drawEnergy; onTouchEvent and showValueView
     * index them by month position.
     */
    var rectFList = ArrayList<RectF>()
    var energyTopList = ArrayList<Float>()
    /**
     * Scales each of the first twelve values against a rounded maximum and draws gradient bars, so
     * energyPoints needs at least twelve entries. An all-zero list returns before the lists are
     * refilled.
     */
    private fun drawEnergy(canvas: Canvas) {
        val maxEnergy = energyPoints?.max()
        if (maxEnergy==null){
            return
        }
        if (maxEnergy==0.0){
            return
        }
        // round the maximum up to the next multiple of the step
        val step = if (maxEnergy < 10000) 10 else 1000
        // Examples: a max of 47.3 gives (4+1)*10 = 50, an exact 50 gives 60, and 12345 gives
        // (12+1)*1000 = 13000.
        val maxValue = ((maxEnergy / step).toInt() + 1) * step


        val y05 = y1 + dp2px(40F)

        val textValueY0 = if (maxValue < 10000) maxValue.toString() else (maxValue / 1000).toString() + "K"
        val rect = Rect()
        textPaint!!.getTextBounds(textValueY0, 0, textValueY0.length, rect)

        x0.let {
            canvas.drawText(textValueY0, it-rect.width()-dp2px(5F), y05+ rect.height()/2, textPaint!!)
        }

        // maxValue/1000 is integer division before halving, so 13000 gives 13/2F = 6.5 and the
        // label "6.5K".
        val textValueY05 = if (maxValue < 10000) (maxValue/2).toString() else (maxValue / 1000 /2F).toString() + "K"
        textPaint!!.getTextBounds(textValueY05, 0, textValueY05.length, rect)
        x0.let {
            canvas.drawText(textValueY05, it-rect.width()-dp2px(5F), y05+(y0-y05)/2+rect.height()/2, textPaint!!)
        }

        val everyHeight = y0-y05
        val everyWidth = (x1 - x0) / 12

        rectFList.clear()
        energyTopList.clear()
        for (i in 1..12){
            // With maxValue 50 and everyHeight 160px, a value of 25 gives a height of 80, so its
            // top is 280-80-1 = 199 at density 1.
            val viewHeight = energyPoints!![i - 1] / maxValue * everyHeight
            val top = (y0 - viewHeight - dp2px(1F)).toFloat()
            val rectF = RectF(x0+i*everyWidth- dp2px(10F)   ,
                top,
                x0+i*everyWidth,
                (y0-dp2px(1F)   ).toFloat())

            val linearGradient: Shader = LinearGradient(
                x0 + i * everyWidth - dp2px(10F), top,
                x0 + i * everyWidth - dp2px(10F), y0 - dp2px(1F), intArrayOf(
                    Color.parseColor("#CBFF79"),
                    Color.parseColor("#00FFFA")

                ), null, Shader.TileMode.REPEAT
            )
            // baseShadow is shared with drawArea, so its shader and alpha are set again for each
            // bar.
            baseShadow?.setShader(linearGradient)
            baseShadow?.setAlpha( (255 * 0.5f).toInt())
            energyTopList.add(top)
            // the touch area of a bar covers the full chart height
            rectFList.add(RectF(x0+i*everyWidth- dp2px(10F), y1, x0+i*everyWidth, y0))
            canvas.drawRect(rectF,baseShadow!!)
        }
    }

    /**
     * 绘制渐变色阴影
     */
    private fun drawArea(canvas: Canvas) {
        // Fills the whole plot rectangle with a vertical fade from translucent white at y1 to
        // transparent at y0, at full paint alpha.
        val linearGradient: Shader = LinearGradient(
            x0, y1, x0, y0, intArrayOf(
                Color.parseColor("#99FFFFFF"),
                Color.parseColor("#00000000")
            ), null, Shader.TileMode.REPEAT
        )
        baseShadow?.setShader(linearGradient)
        baseShadow?.setAlpha(255)
        val rectF = RectF(x0, y1, x1, y0)
        canvas.drawRect(rectF, baseShadow!!)
    }

    private fun drawColors(canvas: Canvas) {}

    /**
     * Click callback; the shown code calls only cancelClick.
     */
    interface OnCliclkListener{
        fun onClick(position:Int,x:Float,y:Float)

        fun cancelClick()
    }
    /**
     * Returns the largest value, but never less than 10: [3, 7] gives 10, [3, 42] gives 42, and an
     * empty list gives 10. The result is also stored in maxTime.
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
        maxTime *= 1
        return maxTime.toFloat()
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 is 27.5+0.5,
     * which gives 28.
     */
    fun dp2px(dp: Float): Int {
        val scale = resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }
    fun dp2px(context:Context,dp: Float): Int {
        val scale = context.getResources().getDisplayMetrics().density
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * Unlike the Int versions, this adds 0.5 but does not truncate, so 10dp at density 3 gives
     * 30.5.
     */
    fun dp2px(resources: Resources, dp: Float): Float {
        val scale = resources.displayMetrics.density
        return dp * scale + 0.5f
    }

    /**
     * Uses scaledDensity, which follows the user's font scale, and does not round.
     */
    fun sp2px(resources: Resources, sp: Float): Float {
        val scale = resources.displayMetrics.scaledDensity
        return sp * scale
    }

}
