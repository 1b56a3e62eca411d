/*
 * Draws a hint badge (a plain dot, a rounded number badge or an inset circle) into a given
 * rectangle and reports the badge size for each type code. initDelegate must run first, because it
 * reads the styled attributes and dimensions into notNull-delegated fields and builds both paints;
 * reading any of them earlier throws. Width queries sort text into one-, two- or three-digit
 * buckets by comparing its measured width with the widths of "10", "100" and "1000", measured with
 * the same paint. The drawing overloads that take textSize or cornerRadius overwrite the stored
 * values and re-measure those thresholds, so later draws and size queries use the new values too.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.utils.RoundRectUtil
import kotlin.properties.Delegates
import androidx.annotation.Keep

internal class NearHintRedDotTheme4 : NearHintRedDotDelegate {

    @Keep
    companion object{
        /**
         * Divisor used for halving when centring text and for the type 3 height; a companion var,
         * so it is shared by every instance.
         */
        private var RATIO = 2
    }

    /**
     * Reading any of these notNull-delegated fields before initDelegate has assigned it throws.
     */
    private var mBgColor by Delegates.notNull<Int>()
    private var mTextColor by Delegates.notNull<Int>()
    /**
     * Starts from the style attribute and is replaced by any non-zero textSize passed to a
     * drawRedPoint overload.
     */
    private var mTextSize = 0
    /**
     * Corner radius for number badges; a non-zero cornerRadius argument replaces it permanently.
     */
    private var mCornerRadius = 0

    private var mSmallWidth by Delegates.notNull<Int>()
    private var mMediumWidth by Delegates.notNull<Int>()
    private var mLargeWidth by Delegates.notNull<Int>()
    private var mNaviSmallWidth by Delegates.notNull<Int>()

    private var bgHeight by Delegates.notNull<Int>()

    private var mDotDiameter by Delegates.notNull<Int>()
    private var mDotCornerRadius by Delegates.notNull<Int>()
    private var mEllipsisDiameter by Delegates.notNull<Int>()
    private var mEllipsisSpacing by Delegates.notNull<Int>()

    private lateinit var mTextPaint: TextPaint

    private lateinit var mBgPaint: Paint
    private var mBgPath: Path? = null
    /**
     * Inset subtracted from the radius in drawPointStroke; it is read from resources, not from the
     * styled attributes.
     */
    private var mStrokeWidth = 0

    /**
     * Pixel width of "10" at the current text size; text narrower than this counts as one digit in
     * the width buckets.
     */
    private var CONSTANT_VALUE_10: Int = 0

    private var CONSTANT_VALUE_100: Int = 0

    private var CONSTANT_VALUE_1000: Int = 0

    override fun initDelegate(context: Context, attributeSet: AttributeSet?, attrs: IntArray, defStyleAttr: Int, defStyleRes: Int) {

        // The typed array is recycled right after the styled values are read; the dimensions read
        // later come straight from resources.
        val ta: TypedArray = context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes)

        mBgColor = ta.getColor(R.styleable.NearHintRedDot_nxHintRedDotColor, 0)
        mTextColor = ta.getColor(R.styleable.NearHintRedDot_nxHintRedDotTextColor, 0)
        mTextSize = ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHintTextSize, 0)

        mSmallWidth = ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxSmallWidth, 0)
        mMediumWidth = ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxMediumWidth, 0)
        mLargeWidth = ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxLargeWidth, 0)
        bgHeight = ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHeight, 0)

        mCornerRadius = ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxCornerRadius, 0)

        mDotDiameter = ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxDotDiameter, 0)
        mEllipsisDiameter = ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxEllipsisDiameter, 0)
        mStrokeWidth = context.resources.getDimensionPixelSize(R.dimen.nx_dot_stroke_width)
        ta.recycle()

        mDotCornerRadius = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_rect_radius)
        mNaviSmallWidth = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_navi_small_width)
        mEllipsisSpacing = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_ellipsis_spacing)
        //初始化mTextPaint
        mTextPaint = TextPaint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = mTextColor
        mTextPaint.textSize = mTextSize.toFloat()
        //初始化mBgPaint
        mBgPaint = Paint().apply {
            this.isAntiAlias = true
            this.color = this@NearHintRedDotTheme4.mBgColor
        }
        // Width thresholds for one-, two- and three-digit text, measured at the initial text size
        // and again whenever a textSize override changes it.
        CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
        CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
        CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
    }

    override fun drawRedPoint(canvas: Canvas, type: Int, number: Int, rectF: RectF) {
        // Zero is drawn as empty text, so number badges draw nothing while dots still draw;
        // negative numbers are drawn with their minus sign.
        val pointText = if (number == 0) "" else number.toString()
        // The text passed on is empty for zero, so sizing and drawing treat 0 the same way.
        drawRedPoint(canvas, type, pointText, rectF)
    }

    override fun drawRedPoint(canvas: Canvas, type: Int, pointText: String, rectF: RectF) {
        // 1: dot only, 2/3: with number, 4: stroke
        when (type) {
            1 -> {
                drawPointOnly(canvas, rectF)
            }
            2, 3 -> {
                drawPointWithNumber(canvas, pointText, rectF)
            }
            4 -> {
                drawPointStroke(canvas, rectF)
            }
        }
    }


    /**
     * Uses the same 0-to-empty mapping as drawRedPoint, so the measured size matches what gets
     * drawn.
     */
    override fun getViewHeight(type: Int, number: Int): Int {
        return if (number == 0) {
            getViewHeight(type, "")
        } else {
            getViewHeight(type, number.toString())
        }
    }

    /**
     * Height depends only on the type, never on the text. For type 3 it is half the medium width,
     * so a medium width of 40 gives 20. Unknown types give 0.
     */
    override fun getViewHeight(type: Int, pointNumber: String): Int {
        var viewHeight = 0
        when (type) {
            1 -> {
                viewHeight = mDotDiameter
            }
            2 -> {
                viewHeight = bgHeight
            }
            3 -> {
                viewHeight = mMediumWidth / RATIO
            }
            4 -> {
                viewHeight = mDotDiameter
            }
        }
        return viewHeight
    }

    override fun getViewWidth(type: Int, number: Int): Int {
        return if (number == 0) {
            getViewWidth(type, "")
        } else {
            getViewWidth(type, number.toString())
        }
    }

    /**
     * Only types 2 and 3 depend on the text width. Type 2 uses getBgWidth and type 3 uses
     * getNaviBgWidth. Unknown types give 0.
     */
    override fun getViewWidth(type: Int, pointNumber: String): Int {
        var viewWidth = 0
        when (type) {
            1 -> {
                viewWidth = mDotDiameter
            }
            2 -> {
                viewWidth = getBgWidth(pointNumber)
            }
            3 -> {
                viewWidth = getNaviBgWidth(pointNumber)
            }
            4 -> {
                viewWidth = mDotDiameter
            }
        }
        return viewWidth
    }

    /**
     * A textSize or cornerRadius of 0 means the current value is kept. A non-zero value stays on
     * the instance, so later getViewWidth results change with it.
     */
    override fun drawRedPoint(canvas: Canvas, type: Int, number: Int, rectF: RectF, textSize: Int, cornerRadius: Int) {
        if (textSize != 0) {
            this.mTextSize = textSize
            mTextPaint.textSize = mTextSize.toFloat()
            CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
            CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
            CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
        }
        if (cornerRadius != 0) {
            this.mCornerRadius = cornerRadius
        }
        drawRedPoint(canvas, type, number, rectF)
    }

    /**
     * Nothing is drawn for a null rect. The background uses mCornerRadius without the half-height
     * clamp that drawPointWithNumber applies. The more opaque number is drawn first and the
     * fainter one on top; when both alphas are equal, nextNumber goes first.
     */
    override fun drawPointWithFadeNumber(canvas: Canvas, curNumber: Int, alpha: Int, nextNumber: Int, nextAlpha: Int, rectF: RectF?) {
        rectF ?: return
        val path = RoundRectUtil.getPath(rectF, mCornerRadius)
        canvas.drawPath(path, mBgPaint)

        if (alpha > nextAlpha) {
            drawNumber(canvas, curNumber, alpha, rectF)
            drawNumber(canvas, nextNumber, nextAlpha, rectF)
        } else {
            drawNumber(canvas, nextNumber, nextAlpha, rectF)
            drawNumber(canvas, curNumber, alpha, rectF)
        }
    }

    override fun drawRedPoint(canvas: Canvas, type: Int, pointText: String, rectF: RectF, textSize: Int, cornerRadius: Int) {
        if (textSize != 0) {
            this.mTextSize = textSize
            mTextPaint.textSize = mTextSize.toFloat()
            CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
            CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
            CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
        }
        if (cornerRadius != 0) {
            this.mCornerRadius = cornerRadius
        }
        drawRedPoint(canvas, type, pointText, rectF)
    }

    /**
     * 绘制无数字的纯圆点
     */
    fun drawPointOnly(canvas: Canvas, rectF: RectF) {
        // Uses the dot radius resource rather than mCornerRadius, so a cornerRadius override does
        // not affect plain dots.
        val path = RoundRectUtil.getPath(rectF, mDotCornerRadius)
        canvas.drawPath(path, mBgPaint)
    }

    private fun drawPointStroke(canvas: Canvas, rectF: RectF) {
        // The rect height serves as the diameter on both axes, so the circle is centred only when
        // the rect is square. For example, a height of 20 with a stroke width of 2 gives a circle
        // of radius 8, filled with the background paint.
        val width = rectF.bottom - rectF.top
        val cx: Float = width / 2 + rectF.left
        val cy: Float = width / 2 + rectF.top
        val radius: Float = (width / 2 - mStrokeWidth).toFloat()
        canvas.drawCircle(cx, cy, radius, mBgPaint)
    }

    /**
     * draw point with number, or an ellipsis when the text is too wide
     * @param rectF 圆角矩形
     */
    fun drawPointWithNumber(canvas: Canvas, number: String, rectF: RectF) {
        // Empty text returns before the background is drawn, so a count of 0 leaves the badge
        // invisible.
        if (TextUtils.isEmpty(number)) return

        val textWidth = mTextPaint.measureText(number).toInt()
        // If the shorter side is under twice the radius, the radius becomes half that side so the
        // ends are semicircles. For example, a 30×16 rect with radius 10 gives 16 < 20, so the
        // radius becomes 8.
        val minRectWidth =  minOf(rectF.right - rectF.left, rectF.bottom - rectF.top)
        val path: Path = if (minRectWidth < (mCornerRadius * 2)) {
            //按照半圆画
            val v: Int = (minOf(rectF.right - rectF.left, rectF.bottom - rectF.top)).toInt() / 2
            RoundRectUtil.getPath(rectF, v)
        } else {
            RoundRectUtil.getPath(rectF, mCornerRadius)
        }

        canvas.drawPath(path, mBgPaint)

        // Resets the alpha because drawNumber may have left the shared text paint partly
        // transparent.
        mTextPaint.alpha = 255
        // Text narrower than "1000" is drawn as digits. "1000" is not narrower than itself, so
        // four or more digits become three dots.
        if (textWidth < CONSTANT_VALUE_1000) {
            val fm = mTextPaint.fontMetricsInt
            val textX = (rectF.left + (rectF.right - rectF.left - textWidth) / RATIO).toInt().toFloat()
            // The baseline is centred by (top + bottom − ascent − descent) / 2, where ascent is
            // negative. The integer cast rounds it down: top 0, bottom 20, ascent −15 and descent
            // 4 give 31 / 2 = 15.
            val textY = ((rectF.top + rectF.bottom - fm.ascent - fm.descent).toInt() / RATIO).toFloat()
            canvas.drawText(number, textX, textY, mTextPaint)
        } else {
            val center: Float = (rectF.left + rectF.right) / 2F
            val height: Float = (rectF.top + rectF.bottom) / 2F
            val diameter: Float = mEllipsisDiameter.toFloat()

            // Three dots sit at −1, 0 and +1 steps of (diameter + spacing) from the centre,
            // painted in the text colour. For example, diameter 4 and spacing 2 put them at
            // centre−6, centre and centre+6.
            for (i in -1..1) {
                val index = i.toFloat()
                canvas.drawCircle(
                    center + (diameter + mEllipsisSpacing) * index, height, diameter / 2,
                    mTextPaint
                )
            }
        }
    }

    private fun drawNumber(canvas: Canvas, curNum: Int, alpha: Int, rectF: RectF) {
        // Zero and negative numbers draw no text here, while drawRedPoint shows negatives with a
        // minus sign.
        if (curNum <= 0) return
        val pointNumber = curNum.toString()
        val textWidth = mTextPaint.measureText(pointNumber).toInt()
        // Clamps the alpha into 0..255, so 300 becomes 255 and −5 becomes 0.
        mTextPaint.alpha = if (alpha > 255) 255 else if (alpha < 0) 0 else alpha

        val textX: Float
        val textY: Float
        if (textWidth < CONSTANT_VALUE_1000) {
            val fm = mTextPaint.fontMetricsInt
            // Float division, with no rounding to whole pixels as drawPointWithNumber does.
            textX = rectF.left + (rectF.right - rectF.left - textWidth) / RATIO
            textY = (rectF.top + rectF.bottom - fm.ascent - fm.descent) / RATIO
            canvas.drawText(pointNumber, textX, textY, mTextPaint)
        } else {
            val center: Float = (rectF.left + rectF.right) / 2F
            val height: Float = (rectF.top + rectF.bottom) / 2F
            val diameter: Float = mEllipsisDiameter.toFloat()

            for (i in -1..1) {
                val index = i.toFloat()
                canvas.drawCircle(
                    center + (diameter + mEllipsisSpacing) * index, height, diameter / 2,
                    mTextPaint
                )
            }
        }
    }


    /**
     * With the default thresholds, "5" gets the small width, "42" medium and "999" large. Four or
     * more digits fall back to medium, since they are drawn as an ellipsis. Empty text measures 0
     * and gets the small width.
     */
    private fun getBgWidth(pointNumber: String): Int {
        var width = 0
        val textWidth = mTextPaint.measureText(pointNumber).toInt()
        when {
            textWidth < CONSTANT_VALUE_10 -> {
                width = mSmallWidth
            }
            textWidth < CONSTANT_VALUE_100 -> {
                width = mMediumWidth
            }
            textWidth < CONSTANT_VALUE_1000 -> {
                width = mLargeWidth
            }
            else -> {
                width = mMediumWidth
            }
        }
        return width
    }

    /**
     * 获取导航栏相关的提示红点View宽度
     *
     */
    private fun getNaviBgWidth(pointNumber: String): Int {
        var width = 0
        val textWidth = mTextPaint.measureText(pointNumber).toInt()
        when {
            textWidth < CONSTANT_VALUE_10 -> {
                width = mNaviSmallWidth
            }
            textWidth < CONSTANT_VALUE_100 -> {
                width = mSmallWidth
            }
            else -> {
                width = mMediumWidth
            }
        }
        return width
    }


}
