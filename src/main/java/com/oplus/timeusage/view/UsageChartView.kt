/*
 * Draws a bar chart with one vertical bar per UsageData, either a single-colour bar or a stack of
 * four coloured segments, plus an optional rounded-corner mask and two dashed guide lines.
 * setChartData copies the parameter objects into view state, builds a table of interpolated
 * progress values and starts a runnable that reposts itself every frameDuration ms. Each tick
 * advances animIndex so the bars start growing one after another, then invalidates. onDraw derives
 * a missing bar width or gap from the view width and scales values against max. On the first draw
 * after new data or a reset, it records bar centre x values and guide-line y values and passes
 * them to the coordinates callback.
 */
package com.oplus.timeusage.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import com.coloros.timemanagement.R.color as ColorRes
import com.coloros.timemanagement.R.dimen as DimenRes
import java.util.Locale
import kotlin.math.abs

class UsageChartView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0, defStyleRes: Int = 0
) : View(context, attributeSet, defStyleAttr, defStyleRes) {

    companion object

    private val frameDuration = 15
    private var animDuration = 750
    /**
     * Integer division, so the default 750 / 15 gives 50 steps, and a duration of 100 gives 6
     * steps.
     */
    private var animSteps = animDuration / frameDuration
    /**
     * Input step for the interpolator: 1 / 50 = 0.02 with the defaults, so step i samples the
     * curve at i * 0.02.
     */
    private var stepFactor = 1f / animSteps
    private var interpolator: Interpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)   //插值器类型
    /**
     * Entry k - 1 is the progress a bar has reached k ticks after it started; rebuilt in
     * setChartData.
     */
    private var interpolatedValues: MutableList<Float> = arrayListOf()  //插值器生成差值集合，方便后续取值
    /**
     * Equals animSteps plus the bar count, so with 50 steps and 7 bars the animation ends when
     * animIndex reaches 57.
     */
    private var totalSteps = 0  //插值器和动画动画步骤
    /**
     * Also the y of the upper dashed line, which is where a value equal to max reaches; 40dp
     * becomes 120 px at density 3.
     */
    private var topPadding = 0f //图标顶部的空间距离
    /**
     * Height that a value equal to max fills; recomputed in every onDraw.
     */
    private var usableHeight = 0f   //图表总共可用高度
    private var drawDashLine = true   //是否绘制虚线
    private var dashLength = 0f  //虚线的长度
    private var strokeWidth = 0f    //虚线宽度
    private var cornerRadius = 0f   //圆角大小
    /**
     * Once true, tick stops reposting the runnable.
     */
    private var animFinished = false  //动画是否完成
    private var wellBeingVersion = 0  //要绘制的Well-Being的版本号
    private var lastTime = 0L //记录的每一帧的间隔
    /**
     * Taken when setChartData starts the animation; tick logs the milliseconds elapsed since this
     * point when the animation ends.
     */
    private var startTime = 0L //记录的起始间隔
    /**
     * When false, drawItem skips the DST_OUT corner masking and bars keep square corners.
     */
    private var needCorner = true //是否需要绘制4角
    /**
     * Smallest bar left edge seen on the first draw; xRight holds the largest right edge. A value
     * of 0 is treated as not yet set.
     */
    var xLeft = 0f
        private set
    var xRight = 0f
        private set
    private var dashLineColor = Color.parseColor("#0F000000")   //虚线颜色
    private val path = Path()
    /**
     * Read once when the view is created; when true, drawItem lays the bars out from the right
     * edge.
     */
    private var isRtl =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    /**
     * Filled from colour resources in init; setChartData replaces it only when a colour set is
     * supplied.
     */
    private var indicatorColor: IndicatorColor
    private var spaceColor = 0 //空白图层的颜色,比如 空白的矩形，背景颜色

    /**
     * One entry per bar in drawing order; its size matches animValues, since setChartData sets
     * both from the same list.
     */
    private val dataList: MutableList<UsageData> = ArrayList()
    /**
     * Shared by every drawing step; colour, stroke, path effect and xfermode are set just before
     * each use.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Reused for the current bar: drawItem sets left and right, the bar helpers set top and
     * bottom, and the corner radius is derived from its width.
     */
    private val rect = RectF()

    /**
     * In dp; init multiplies it by the screen density.
     */
    private val defaultPadding = 40
    /**
     * For example, a 24 px wide bar gets a 12 px radius, so its ends become fully round.
     */
    private var timeType = 0 // 时间类型，为0时圆角取柱状图宽度的一半
    private var dividerWidth = 0f //柱状图之间的间隔
    private var rectWidth = 0f //柱状图宽度
    /**
     * Widths as supplied by the caller. onDraw may overwrite rectWidth or dividerWidth with
     * derived values, and reset restores these.
     */
    private var givenDividerWidth = 0f
    private var givenRectWidth = 0f
    /**
     * Data value mapped to the full usableHeight; set from the caller or from the largest bar
     * total.
     */
    var max = 60
        private set
    /**
     * Starts at 0 when animating, or at totalSteps when not, so that run finishes at once.
     */
    private var animIndex = 0 //动画波数
    private var animValues: MutableList<Float> = mutableListOf() //存储动画过程中的动画差值
    /**
     * Animated bars grow from minScale to maxScale of their final height; with 0.2 a bar starts at
     * 20% of its height.
     */
    private var maxScale = 1f
    private var minScale = 0.2f

    /**
     * Both lists are filled only on a draw that finds xCoordinates empty; reset and setChartData
     * clear them.
     */
    val xCoordinates: MutableList<Float> = ArrayList() //柱状图中点的x坐标集合
    val yCoordinates: MutableList<Float> = ArrayList() //虚线的y坐标集合

    //存储回调函数
    private var coordinatesCallback: ((MutableList<Float>, MutableList<Float>) -> Unit)? = null
    /**
     * Assigned in init; each run calls tick, which reposts the same runnable while the animation
     * is unfinished.
     */
    private lateinit var runnable: Runnable

    //设置空白图层的模式
    private val xferMode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    /**
     * Converts dp to px; at density 2.75 this gives topPadding 110, dashes of about 3.71 px and a
     * 2.75 px stroke.
     */
    init {
        topPadding = defaultPadding * context.resources.displayMetrics.density
        dashLength = 1.35f * context.resources.displayMetrics.density
        strokeWidth = 1f * context.resources.displayMetrics.density
        indicatorColor = IndicatorColor(
            resources.getColor(ColorRes.chartFirst),
            resources.getColor(ColorRes.chartSecond),
            resources.getColor(ColorRes.chartThird),
            resources.getColor(ColorRes.chartForth),
            resources.getColor(ColorRes.chartDefault),
            resources.getColor(ColorRes.chartBackground)
        )

        //动画自循环
        runnable = Runnable {
            tick()
        }
    }

    /**
     * 用来进行动画播放的tick
     */
    private fun tick() {
        // The check uses the state left by the previous step, so the tick after the last step
        // still advances once and redraws, but does not repost.
        if (!animFinished) {
            postDelayed(runnable, frameDuration.toLong())
        } else {
            // Logs the total elapsed milliseconds and the final animIndex.
            Log.d(
                UsageChartView::class.java.simpleName,
                "interval:e ${System.currentTimeMillis() - startTime} $animIndex"
            )
        }
        lastTime = System.currentTimeMillis()
        advanceAnimation()
        invalidate()
    }

    /**
     * 计算4角的半径
     */
    private fun updateCornerRadius() {
        // Uses the current rect, so drawItem must place the bar before calling this.
        cornerRadius = if (timeType == 0) {
            abs(rect.right - rect.left) / 2
        } else {
            context.resources.getDimensionPixelSize(DimenRes.chartCorner).toFloat()
        }
    }

    /**
     * 取每个柱状图的动画倍数
     */
    private fun advanceAnimation() {
        // Moves the animation one tick forward; all bars share animIndex, and bar i lags i ticks
        // behind, which staggers their start.
        animIndex++
        val size = animValues.size
        var cur = false
        //跳过没有数据的柱状图
        while (!cur && animIndex < size) {
            // A bar with no total and no defaultValue has nothing to grow, so it is skipped. The
            // next bar then starts without waiting a tick, and bars already growing also jump
            // ahead.
            val useValid =
                dataList[animIndex].total != 0f || dataList[animIndex].defaultValue != 0f
            if (!useValid) {
                animIndex++
            } else {
                cur = true
            }
        }
        // Bars at or past animIndex have not started and keep the minScale set in setChartData.
        // With animIndex 3, bars 0, 1 and 2 read interpolatedValues[2], [1] and [0].
        for (index in 0 until size) {
            if (index >= animIndex) {
                break
            }
            // Maps progress 0..1 onto minScale..maxScale; with 0.2 and 1, a progress of 0.5 gives
            // 0.6.
            animValues[index] =
                minScale + getInterpolatedValue(index) * (maxScale - minScale)
            // Caps the scale when an interpolator overshoots past 1.
            if (animValues[index] >= maxScale) {
                animValues[index] = maxScale
            }
        }

        // totalSteps leaves enough ticks for the last bar to reach the end of the interpolation
        // table.
        if (animIndex >= totalSteps) {
            animFinished = true
        }
    }

    /**
     * @param canvas: 画板
     * @param rect: 画布
     * 用来绘制柱状图4角
     */
    private fun drawCorners(canvas: Canvas?, rect: RectF) {
        // Drawn inside the layer that drawItem opens with a DST_OUT xfermode, so every shape here
        // erases bar pixels by its alpha rather than painting spaceColor.
        paint.color = spaceColor
        // Top corners
        path.reset()
        // Top-left corner: from the top edge, r px inside the bar, a quadratic curve with its
        // control point at the corner runs down to the left edge, then the path steps 1 px outside
        // and closes. Filling it removes the area beyond the curve.
        path.moveTo(rect.left + cornerRadius, 0f)
        path.quadTo(rect.left, 0f, rect.left, cornerRadius)
        path.lineTo(rect.left - 1f, cornerRadius)
        path.lineTo(rect.left - 1f, 0f)
        path.lineTo(rect.left - cornerRadius, 0f)
        canvas?.drawPath(path, paint)

        path.reset()
        // Same shape mirrored for the top-right corner.
        path.moveTo(rect.right - cornerRadius, 0f)
        path.quadTo(rect.right, 0f, rect.right, cornerRadius)
        path.lineTo(rect.right + 1f, cornerRadius)
        path.lineTo(rect.right + 1f, 0f)
        path.lineTo(rect.right - cornerRadius, 0f)
        canvas?.drawPath(path, paint)

        // Bottom corners
        path.reset()
        // Bottom-left corner, anchored at the view height, where every bar ends.
        path.moveTo(rect.left, height - cornerRadius)
        path.quadTo(rect.left, height.toFloat(), rect.left + cornerRadius, height.toFloat())
        path.lineTo(rect.left - 1f, height.toFloat())
        path.lineTo(rect.left - 1f, height - cornerRadius)
        path.lineTo(rect.left, height - cornerRadius)
        canvas?.drawPath(path, paint)

        path.reset()
        // Bottom-right corner, mirrored from the bottom-left.
        path.moveTo(rect.right, height - cornerRadius)
        path.quadTo(rect.right, height.toFloat(), rect.right - cornerRadius, height.toFloat())
        path.lineTo(rect.right + 1f, height.toFloat())
        path.lineTo(rect.right + 1f, height - cornerRadius)
        path.lineTo(rect.right, height - cornerRadius)
        canvas?.drawPath(path, paint)
        //绘制四个边界以防柱状图里有空隙
        canvas?.drawRect(
            RectF(
                rect.left - 1,
                -1f,
                rect.left,
                height.toFloat() + 1
            ), paint
        )
        // Strip above y = 0 across the bar's width.
        canvas?.drawRect(
            RectF(
                rect.left - 1,
                -1f, rect.right, 0f
            ), paint
        )
        // Strip 1 px wide just outside the right edge, covering the full height.
        canvas?.drawRect(
            RectF(
                rect.right,
                -1f,
                rect.right + 1,
                height.toFloat() + 1
            ), paint
        )
        canvas?.drawRect(
            RectF(
                rect.left - 1,
                height.toFloat() + 1,
                rect.left,
                height.toFloat() + 1
            ), paint
        )
    }

    /**
     * @param canvas: 画板
     * @param first: 是否是首次绘制
     * 用来绘制虚线以及计算虚线的y坐标
     */
    private fun drawDashLines(canvas: Canvas?, first: Boolean) {
        // Two guide lines: the top one at the level of max, the second halfway to the bottom, i.e.
        // the level of max / 2.
        val y1 = topPadding
        if (first) {
            // y values are added only on a first draw, so later frames do not append duplicates.
            yCoordinates.add(y1)
        }
        if (drawDashLine) {
            paint.strokeWidth = strokeWidth
            paint.color = dashLineColor
            // Dash and gap are both dashLength long.
            paint.pathEffect = DashPathEffect(floatArrayOf(dashLength, dashLength), 0f)
            canvas?.drawLine(0f, y1, width.toFloat(), y1, paint)
        }

        // With height 300 and topPadding 120: 120 + 90 = 210, the top of a bar whose value is max
        // / 2 (90 px tall when usableHeight is 180).
        val y2 = y1 + (height - y1) / 2
        if (first) {
            yCoordinates.add(y2)
        }
        if (drawDashLine) {
            canvas?.drawLine(0f, y2, width.toFloat(), y2, paint)
        }
    }

    /**
     * @param canvas: 画板
     * @param scale: 缩放倍数
     * @param data: 柱状图实际数据的封装类
     * 用来绘制单色
     */
    private fun drawPlainBar(canvas: Canvas?, scale: Float, data: UsageData) {
        // Background from the top of the view down to the bar top, then defaultColor from there to
        // the bottom. With defaultValue 30 and scale 3, the coloured part is 90 px tall.
        paint.color = indicatorColor.background
        rect.top = 0f
        rect.bottom = height - data.defaultValue * scale
        canvas?.drawRect(rect, paint)

        paint.color = indicatorColor.defaultColor
        rect.top = height - data.defaultValue * scale
        rect.bottom = height.toFloat()
        canvas?.drawRect(rect, paint)
    }

    /**
     * @param canvas: 画板
     * @param scale: 缩放倍数
     * @param data: 柱状图实际数据的封装类
     * 用来绘制多色图
     */
    private fun drawStackedBar(canvas: Canvas?, scale: Float, data: UsageData) {
        // Segments are stacked top-down as forth, third, second, first; zero segments are skipped.
        // With height 300, scale 2 and first/second/third = 30/20/10, startY is 180, third covers
        // 180–200, second 200–240 and first 240–300.
        var startY = height - data.total * scale

        paint.color = indicatorColor.background
        rect.top = 0f
        rect.bottom = startY
        canvas?.drawRect(rect, paint)

        if (data.forth != 0f) {
            paint.color = indicatorColor.forth
            rect.top = startY
            startY += data.forth * scale
            rect.bottom = startY
            canvas?.drawRect(rect, paint)
        }

        if (data.third != 0f) {
            paint.color = indicatorColor.third
            rect.top = startY
            startY += data.third * scale
            rect.bottom = startY
            canvas?.drawRect(rect, paint)
        }

        if (data.second != 0f) {
            paint.color = indicatorColor.second
            rect.top = startY
            startY += data.second * scale
            rect.bottom = startY
            canvas?.drawRect(rect, paint)
        }

        if (data.first != 0f) {
            paint.color = indicatorColor.first
            rect.top = startY
            // Fills to the bottom instead of adding first * scale, so rounding in the sum leaves
            // no gap.
            rect.bottom = height.toFloat()
            canvas?.drawRect(rect, paint)
        }
    }

    /**
     * @param canvas: 画布
     * @param scale: 缩放倍数
     * @param index: 柱状图索引
     * @param data: 柱状图绘制所需数据
     * @param first: 是否是首次绘制
     * @param dynamicSpace: 动态space
     * 用来绘制柱状图
     */
    private fun drawItem(
        canvas: Canvas?,
        scale: Float,
        index: Int,
        data: UsageData,
        first: Boolean,
        dynamicSpace: Float
    ) {
        //先预设柱状图的间隙，然后直接采用index的索引来进行x坐标的定位
        val x = if (isRtl) {
            // Step per bar is width + gap + dynamicSpace. For LTR with 20, 10 and 5, bar 2 starts
            // at x = 70 and spans 70–90. For RTL in a 400 px view, that bar spans 310–330.
            width - index * (rectWidth + dividerWidth + dynamicSpace)
        } else {
            index * (rectWidth + dividerWidth + dynamicSpace)
        }
        rect.run {
            if (isRtl) {
                left = x - rectWidth
                right = x
            } else {
                left = x
                right = x + rectWidth
            }
        }
        // Recorded only on a first draw, so xCoordinates holds one centre per bar, in data order.
        if (first) {
            xCoordinates.add(rect.centerX())
            xLeft = if (xLeft == 0f) {
                rect.left
            } else {
                xLeft.coerceAtMost(rect.left)
            }
            xRight = if (xRight == 0f) {
                rect.right
            } else {
                xRight.coerceAtLeast(rect.right)
            }
        }
        // The layer isolates this bar, so the DST_OUT corners erase only its own pixels and not
        // earlier bars or the background.
        paint.alpha = 255
        val saved = canvas?.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), paint)
        // total falls back to defaultValue, so a zero here means the bar has no data; it is drawn
        // as background over the full height.
        if (data.total == 0f) {
            paint.color = indicatorColor.background
            rect.top = 0f
            rect.bottom = height.toFloat()
            canvas?.drawRect(rect, paint)
        } else {
            //对柱状图进行绘制
            if (data.defaultValue != 0f) {
                // The per-unit pixel scale is multiplied by the bar's animation factor: a scale of
                // 3 at factor 0.6 gives 1.8 px per unit.
                drawPlainBar(canvas, getAnimValue(index) * scale, data)
            } else {
                drawStackedBar(canvas, getAnimValue(index) * scale, data)
            }
        }
        //对4角进行绘制
        if (needCorner) {
            updateCornerRadius()
            // The xfermode is cleared right after the corners, so the next bar's fills draw
            // normally before the layer is composited back.
            paint.xfermode = xferMode
            drawCorners(canvas, rect)
            paint.xfermode = null
            canvas?.restoreToCount(saved ?: 0)
        }
    }

    /**
     * @param index: 柱状图索引
     * 用来获取每个柱状图当前动画进度的缩放倍数
     */
    private fun getAnimValue(index: Int): Float {
        // Indexes beyond animValues draw at full scale 1.
        return if (animValues.size > index) animValues[index] else 1f
    }

    /**
     * @param index: 柱状图索引
     * 用来取每个柱状图执行到哪一个动画波数了
     */
    private fun getInterpolatedValue(index: Int): Float {
        // Ticks since this bar started: with animIndex 5 and index 2 this is 3, giving
        // interpolatedValues[2]; past the table end, the final value is held.
        val adjustedIndex = animIndex - index
        return when {
            adjustedIndex <= 0 -> 0f
            adjustedIndex > interpolatedValues.size -> interpolatedValues.last()
            else -> interpolatedValues[adjustedIndex - 1]
        }
    }

    /**
     * 复位
     */
    fun reset() {
        // Empty coordinate lists make the next onDraw a first draw. Restoring the given widths
        // lets onDraw derive the width or gap again for the current size.
        xCoordinates.clear()
        yCoordinates.clear()
        rectWidth = givenRectWidth
        dividerWidth = givenDividerWidth
        // postInvalidate can be called from any thread.
        postInvalidate()
    }

    /**
     * @param data: 图标数据实际参数
     * @param chartValues: 图标数据参数
     * @param chartColorAnim: 图表颜色和动画参数
     * @param callbacks: 回调参数
     * 接收对应的参数，进行图表数据的设置
     */
    fun setChartData(
        data: ChartDataParam, chartValues: ChartValueParam,
        chartColorAnim: ChartAnimAndColorParam,
        callbacks: ChartCallBack
    ) {
        // Stops a running animation before the state it reads is replaced.
        removeCallbacks(runnable)
        minScale = chartValues.minScaleValue
        maxScale = chartValues.maxScaleValue
        wellBeingVersion = data.wellBeingApkVersion
        needCorner = data.needCorner
        timeType = data.timeType
        spaceColor = chartColorAnim.spaceColor
        dashLineColor = chartColorAnim.dashLineColor
        animDuration = chartColorAnim.animDurationValue
        // For example, 300 ms gives 20 steps and a stepFactor of 0.05.
        animSteps = animDuration / frameDuration
        stepFactor = 1f / animSteps

        chartValues.chartTopPaddingValue?.let {
            topPadding = it
        }
        chartColorAnim.animInterpolatorValue?.let {
            interpolator = it
        }
        chartColorAnim.indicatorColorValue?.let {
            indicatorColor = it
        }
        callbacks.coordinatesCallback?.let {
            coordinatesCallback = it
        }
        // Needs the new animSteps, so it must follow the lines above.
        totalSteps = animSteps + data.dataListValue.size

        //获取数据集合
        dataList.clear()
        dataList.addAll(data.dataListValue)
        // One of the two may be null; onDraw derives the missing one from the view width.
        if (chartValues.rectWidthValue == null && chartValues.dividerWidthValue == null) {
            throw IllegalArgumentException("RectWidth and DividerWidth can't be null at same time.")
        }
        // A null width becomes 0, which onDraw treats as "derive from width".
        givenRectWidth = chartValues.rectWidthValue ?: 0f
        givenDividerWidth = chartValues.dividerWidthValue ?: 0f
        rectWidth = givenRectWidth
        dividerWidth = givenDividerWidth
        xCoordinates.clear()
        yCoordinates.clear()
        animValues = if (chartColorAnim.anim) {  // 是否需要动画
            MutableList(data.dataListValue.size) { minScale }
        } else {
            MutableList(data.dataListValue.size) { 1f }
        }
        animFinished = !chartColorAnim.anim
        // Without animation, the advanceAnimation call below sets every bar to its final
        // interpolated scale and marks the animation finished.
        animIndex = if (chartColorAnim.anim) 0 else totalSteps
        // An explicit maxValue wins. Otherwise the largest total is truncated, so totals 12.7 and
        // 45.2 give 45; the computer callback may replace that, and a null result keeps it.
        max = if (chartValues.maxValue == null) {
            var maxValue = dataList.map { it.total }.maxOrNull()?.toInt() ?: 0
            callbacks.maxValueComputer?.let {
                maxValue = it(maxValue) ?: maxValue
            }
            maxValue
        } else {
            chartValues.maxValue
        }
        chartValues.drawDashLineValue?.let {
            drawDashLine = it
        }
        // Rebuilt on each call, since the duration and the interpolator may change. It starts at i
        // = 1, so the first entry is the progress after one tick.
        interpolatedValues.clear()
        for (i in 1..animSteps) {
            interpolatedValues.add(interpolator.getInterpolation(i * stepFactor))
        }
        // dataList and the table must be ready before this first step, which shows bar 0 already
        // moving on the first frame.
        advanceAnimation()
        invalidate()
        lastTime = System.currentTimeMillis()
        startTime = lastTime
        Log.d(UsageChartView::class.java.simpleName, "interval:s $lastTime")
        invalidate()
        // Starts the tick loop; without animation, the first tick finds it finished and stops.
        postDelayed(runnable, frameDuration.toLong())
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Clears coordinates and restores the given widths so the next draw measures the new size
        // and reports fresh coordinates.
        reset()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the tick loop so no further frames are posted.
        removeCallbacks(runnable)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Nothing to lay out until the view has a size and data.
        if (width == 0 || height == 0) {
            return
        }
        if (dataList.isEmpty()) {
            return
        }
        val dataCount = dataList.size
        // If only the gap is set: 400 px, 7 bars and a 10 px gap give bars of (400 - 60) / 7 ≈
        // 48.57 px. If only the width is set: 7 bars of 24 px give gaps of (400 - 168) / 6 ≈ 38.67
        // px. A single bar keeps a zero gap.
        if (dividerWidth > 0f && rectWidth == 0f) {
            // 只设置了间隔时，按宽度计算柱状图宽度
            rectWidth = (width - dividerWidth * (dataCount - 1)) / dataCount
        } else if (dividerWidth == 0f && dataCount != 1) {
            // 未设置间隔时，按宽度计算间隔
            dividerWidth = (width - rectWidth * dataCount) / (dataCount - 1)
        }

        usableHeight = height - topPadding
        // Pixels per data unit: a usableHeight of 180 with max 60 gives 3.
        val scale = 1f * usableHeight / max
        val first = xCoordinates.size == 0
        // Span of all bars. dynamicSpace spreads the leftover width over the bar steps. With 400
        // px, 20 px bars and 10 px gaps, 7 bars span 200, so each step grows by 200 / 7 ≈ 28.57.
        // When the width or gap was derived above, the span equals the width and this is 0.
        val dataWidth = (dividerWidth + rectWidth) * (dataCount - 1) + rectWidth
        val dynamicSpace = (width - dataWidth) / dataCount
        if (first) {
            // Cleared so drawItem recomputes the extremes from this layout.
            xLeft = 0f
            xRight = 0f
        }

        dataList.forEachIndexed { index, data ->
            drawItem(canvas, scale = scale, index, data, first, dynamicSpace)
        }
        // Drawn after the bars so the lines lie on top of them.
        if (drawDashLine) {
            drawDashLines(canvas, first)
        }
        if (first) {
            // Passes the view's own lists, not copies, once per first draw.
            coordinatesCallback?.invoke(xCoordinates, yCoordinates)
        }
    }

    /**
     * 用来封装图表数据的实际参数
     */
    data class ChartDataParam(
        val dataListValue: List<UsageData>,
        val viewType: Int = 0,
        val wellBeingApkVersion: Int = -1,
        val timeType: Int = 0,
        val needCorner: Boolean = true,
    )

    /**
     * 用来封装图表数据的回调函数
     */
    data class ChartCallBack(
        val maxValueComputer: ((max: Int) -> Int?)? = null,
        val coordinatesCallback: ((xValues: MutableList<Float>, yValues: MutableList<Float>) -> Unit)? = null
    )

    /**
     * 用来封装图表数据的大小参数
     */
    data class ChartValueParam(
        val minScaleValue: Float = 0.2f,
        val maxScaleValue: Float = 1f,
        val rectWidthValue: Float? = null,
        val dividerWidthValue: Float? = null,
        val chartTopPaddingValue: Float? = null,
        val maxValue: Int? = null,
        val drawDashLineValue: Boolean? = null
    )

    /**
     * 用来封装图表数据的颜色，动画参数
     */
    data class ChartAnimAndColorParam(
        val animDurationValue: Int = 750,
        val animInterpolatorValue: Interpolator? = null,
        val anim: Boolean = true,
        val indicatorColorValue: IndicatorColor? = null,
        val spaceColor: Int = Color.WHITE,
        val dashLineColor: Int = Color.WHITE
    )

    /**
     * 图表数据实体类
     */
    data class UsageData(
        val first: Float,
        val second: Float,
        val third: Float,
        val forth: Float,
        val defaultValue: Float = 0f,
        val text: String? = null
    ) {

        /**
         * A non-zero defaultValue marks a single-value bar; otherwise the four segments add up,
         * e.g. 10 + 5 + 3 + 0 = 18.
         */
        val total: Float
            get() = if (defaultValue == 0f) {
                first + second + third + forth
            } else {
                defaultValue
            }

        /**
         * Prints defaultValue under the label "default".
         */
        override fun toString(): String {
            return "UsageData(first=$first, second=$second, third=$third, forth=$forth, default=$defaultValue, text=$text)"
        }

    }

    /**
     * 颜色封装类
     * 如果是多色展示，对应对应的4个颜色
     * 如果是单色展示， defaultColor则为该色值
     * background为柱状图底色
     */
    data class IndicatorColor(
        val first: Int = Color.parseColor("#2660F5"),
        val second: Int = Color.parseColor("#18A0FB"),
        val third: Int = Color.parseColor("#FFBB0E"),
        val forth: Int = Color.parseColor("#D6D6D6"),
        val defaultColor: Int = Color.parseColor("#2EC84E"),
        val background: Int = Color.parseColor("#F5F5F5F5")
    ) {

        /**
         * Prints defaultColor under the label "default".
         */
        override fun toString(): String {
            return "IndicatorColor(first=$first, second=$second, third=$third, forth=$forth, default=$defaultColor, background=$background)"
        }

    }

}
