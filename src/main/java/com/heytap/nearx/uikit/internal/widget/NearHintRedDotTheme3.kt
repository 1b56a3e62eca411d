/*
 * Draws a themed hint badge and reports the size it needs: a filled dot, a dot inset by the stroke
 * width, or a rounded background holding a count or three ellipsis dots. initDelegate must run
 * first, because it loads colors, sizes and radii, builds both paints and measures the width
 * thresholds. The size queries and draw calls switch on pointType: 1 is a dot, 2 a number, 3 a
 * navigation number, 4 an inset dot, and 0 or any other value gives nothing. The Int overloads
 * pass through to the String overloads, and the overloads that take textSize and cornerRadius
 * change shared state that later calls keep using.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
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

class NearHintRedDotTheme3 : NearHintRedDotDelegate {

    /**
     * Delegates.notNull throws if a value is read before it is assigned, so every query and draw
     * needs initDelegate to have run.
     */
    private var mBgColor by Delegates.notNull<Int>()
    private var mTextColor by Delegates.notNull<Int>()

    private var mSmallWidth by Delegates.notNull<Int>()
    private var mMediumWidth by Delegates.notNull<Int>()
    private var mLargeWidth by Delegates.notNull<Int>()
    private var mNaviSmallWidth by Delegates.notNull<Int>()

    private var mCornerRadius: Int = 0
    private var bgHeight by Delegates.notNull<Int>()

    private var mTextSize = 0
    private var mDotDiameter by Delegates.notNull<Int>()
    private var mEllipsisDiameter by Delegates.notNull<Int>()
    private var mEllipsisSpacing by Delegates.notNull<Int>()
    private var mDotCornerRadius by Delegates.notNull<Int>()
    private var mStrokeWidth: Int = 0

    private lateinit var mTextPaint: TextPaint
    private lateinit var mBgPaint: Paint
    private var mBgPath: Path? = null

    /**
     * These are the pixel widths of "10", "100" and "1000", measured once in initDelegate. A label
     * narrower than one of them is treated as having fewer digits.
     */
    private var textWidth10: Int = 0
    private var textWidth100: Int = 0
    private var textWidth1000: Int = 0

    override fun initDelegate(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: IntArray,
        defStyleAttrResId: Int,
        defStyleResId: Int
    ) {
        // Values come from the styled attributes and fall back to 0 when an attribute is absent.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            defStyleAttr, defStyleAttrResId, defStyleResId
        )
        mBgColor =
            typedArray.getColor(R.styleable.NearHintRedDot_nxHintRedDotColor, 0)
        mTextColor =
            typedArray.getColor(R.styleable.NearHintRedDot_nxHintRedDotTextColor, 0)
        mTextSize = typedArray.getDimensionPixelSize(
            R.styleable.NearHintRedDot_nxHintTextSize, 0
        )
        mSmallWidth = typedArray.getDimensionPixelSize(
            R.styleable.NearHintRedDot_nxSmallWidth, 0
        )
        mMediumWidth = typedArray.getDimensionPixelSize(
            R.styleable.NearHintRedDot_nxMediumWidth, 0
        )
        mLargeWidth = typedArray.getDimensionPixelSize(
            R.styleable.NearHintRedDot_nxLargeWidth, 0
        )

        bgHeight = typedArray.getDimensionPixelSize(
            R.styleable.NearHintRedDot_nxHeight, 0
        )
        mCornerRadius = typedArray.getDimensionPixelSize(
            R.styleable.NearHintRedDot_nxCornerRadius, 0
        )
        mDotDiameter = typedArray.getDimensionPixelSize(
            R.styleable.NearHintRedDot_nxDotDiameter, 0
        )
        mEllipsisDiameter = typedArray.getDimensionPixelSize(
                R.styleable.NearHintRedDot_nxEllipsisDiameter, 0)
        mStrokeWidth =
            context.resources.getDimensionPixelSize(R.dimen.nx_dot_stroke_width)
        // The array must not be read after recycle, so the remaining values come straight from
        // dimension resources.
        typedArray.recycle()
        mDotCornerRadius = context.resources
            .getDimensionPixelSize(R.dimen.nx_hint_red_dot_rect_radius)
        mNaviSmallWidth = context.resources
            .getDimensionPixelSize(R.dimen.nx_hint_red_dot_navi_small_width)
        mEllipsisSpacing = context.resources
                .getDimensionPixelSize(R.dimen.nx_hint_red_dot_ellipsis_spacing)

        mTextPaint = TextPaint().apply {
            isAntiAlias = true
        }
        mTextPaint.color = mTextColor
        mTextPaint.textSize = mTextSize.toFloat()

        mBgPaint = Paint().apply {
            isAntiAlias = true
        }
        mBgPaint.color = mBgColor

        // This runs after the text size is set so that the thresholds match the paint used for
        // drawing.
        textWidth10 = mTextPaint.measureText("10").toInt()
        textWidth100 = mTextPaint.measureText("100").toInt()
        textWidth1000 = mTextPaint.measureText("1000").toInt()
    }

    override fun getViewWidth(pointType: Int, pointNumber: Int): Int {
        return if (pointNumber == 0) {
            // Zero becomes empty text. It measures 0 wide, which is below textWidth10, so a type 2
            // badge is sized with mSmallWidth.
            getViewWidth(pointType, "")
        } else {
            getViewWidth(pointType, pointNumber.toString())
        }
    }

    override fun getViewWidth(pointType: Int, pointNumber: String): Int {
        var width = 0
        // Type 0 and any unlisted type give width 0.
        when (pointType) {
            0 -> width = 0
            1 -> width = mDotDiameter
            2 -> width = getBgWidth(pointNumber)
            3 -> width = getNaviBgWidth(pointNumber)
            4 -> width = mDotDiameter
        }
        return width
    }

    override fun getViewHeight(pointType: Int, pointNumber: Int): Int {
        return if (pointNumber == 0) {
            getViewHeight(pointType, "")
        } else {
            getViewHeight(pointType, pointNumber.toString())
        }

    }

    override fun getViewHeight(pointType: Int, pointNumber: String): Int {
        var height = 0
        when (pointType) {
            0 -> height = 0
            1 -> height = mDotDiameter
            2 -> height = bgHeight
            // The navigation badge is half as tall as mMediumWidth. For example, a medium width of
            // 40 px gives a height of 20 px.
            3 -> height = mMediumWidth / RATIO
            4 -> height = mDotDiameter
        }
        return height
    }

    override fun drawRedPoint(canvas: Canvas, pointType: Int, pointNumber: Int, rectF: RectF) {
        // A zero count becomes empty text, so number badges draw nothing while dots still draw.
        if (pointNumber == 0) {
            drawRedPoint(canvas, pointType, "", rectF)
        } else {
            drawRedPoint(canvas, pointType, pointNumber.toString(), rectF)
        }

    }

    override fun drawRedPoint(canvas: Canvas, pointType: Int, pointText: String, rectF: RectF) {
        when (pointType) {
            1 -> drawPointOnly(canvas, rectF)
            // Types 2 and 3 draw the same way and differ only in the widths chosen for them.
            2, 3 -> drawPointWithNumber(canvas, pointText, rectF)
            4 -> drawPointStroke(canvas, rectF)
        }
    }

    override fun drawRedPoint(
        canvas: Canvas,
        pointType: Int,
        pointNumber: Int,
        rectF: RectF,
        textSize: Int,
        cornerRadius: Int
    ) {
        // A value of 0 keeps the current setting. A nonzero value overwrites the shared field and
        // paint, so it also applies to later calls.
        if (textSize != 0) {
            mTextSize = textSize
            mTextPaint.textSize = mTextSize.toFloat()
        }

        if (cornerRadius != 0) {
            mCornerRadius = cornerRadius
        }

        drawRedPoint(canvas, pointType, pointNumber, rectF)
    }

    override fun drawRedPoint(
        canvas: Canvas,
        pointType: Int,
        pointText: String,
        rectF: RectF,
        textSize: Int,
        cornerRadius: Int
    ) {
        if (textSize != 0) {
            mTextSize = textSize
            mTextPaint.textSize = mTextSize.toFloat()
        }

        if (cornerRadius != 0) {
            mCornerRadius = cornerRadius
        }

        drawRedPoint(canvas, pointType, pointText, rectF)
    }

    override fun drawPointWithFadeNumber(
        canvas: Canvas,
        pre: Int,
        preAlpha: Int,
        post: Int,
        postAlpha: Int,
        rect: RectF?
    ) {
        // A null rect draws nothing. The background is drawn once, and the number with the lower
        // alpha is drawn last, so it lands on top.
        rect?.let {
            canvas.drawPath(RoundRectUtil.getPath(rect, mCornerRadius), mBgPaint)
            if (preAlpha > postAlpha) {
                drawNumber(canvas, pre, preAlpha, rect)
                drawNumber(canvas, post, postAlpha, rect)
            } else {
                drawNumber(canvas, post, postAlpha, rect)
                drawNumber(canvas, pre, preAlpha, rect)
            }
        }
    }

    /**
     * Plain dots use mDotCornerRadius rather than the badge radius mCornerRadius.
     */
    fun drawPointOnly(canvas: Canvas, rectF: RectF) {
        val path = RoundRectUtil.getPath(rectF, mDotCornerRadius)
        canvas.drawPath(path, mBgPaint)
    }

    private fun drawPointStroke(canvas: Canvas, rect: RectF) {
        // The circle takes the rect's height as its diameter, is anchored at the left edge and
        // shrinks by the stroke width. For example, with a 20 px tall rect and a 2 px stroke, the
        // center is 10 px in and the radius is 8.
        val radius = (rect.bottom - rect.top) / 2
        val pivotXF = rect.left + radius
        val pivotYF = rect.top + radius
        val radiusF = radius - mStrokeWidth
        canvas.drawCircle(pivotXF, pivotYF, radiusF, mBgPaint)
    }

    fun drawPointWithNumber(canvas: Canvas, number: String, rectF: RectF) {
        // Empty text returns before the background is drawn, so a number badge with no text leaves
        // no mark.
        if (TextUtils.isEmpty(number)) {
            return
        }
        val textWidth = mTextPaint.measureText(number).toInt()

        val smallNum =
            Math.min(rectF.right - rectF.left, rectF.bottom - rectF.top)
        // The corner radius is limited to half the shorter side. For example, a 30×16 rect with
        // mCornerRadius 10 gets a radius of 8.
        if (smallNum < mCornerRadius * 2) {
            val radius =
                (Math.min(rectF.right - rectF.left, rectF.bottom - rectF.top)).toInt() / 2
            canvas.drawPath(RoundRectUtil.getPath(rectF, radius), mBgPaint)
        } else {
            canvas.drawPath(RoundRectUtil.getPath(rectF, mCornerRadius), mBgPaint)
        }
        // The text paint is shared with drawNumber, which may have left a lower alpha on it, so
        // full opacity is set again here.
        mTextPaint.alpha = Math.max(0, 255)

        // Labels narrower than "1000" (up to three digits at this size) are drawn as text.
        if (textWidth < textWidth1000) {
            val fontMetric = mTextPaint.fontMetricsInt
            // The baseline is centered vertically. For example, with top 0, bottom 20, ascent -11
            // and descent 3, the result is (0+20+11-3)/2 = 14.
            val startY = (rectF.top + rectF.bottom - fontMetric.ascent - fontMetric.descent).toInt() / RATIO
            val startX = rectF.left + (rectF.right - rectF.left - textWidth) / RATIO
            canvas.drawText(number, startX.toInt().toFloat(), startY.toFloat(), mTextPaint)
        } else {
            // Numbers too wide to fit are drawn as three dots
            val cx = (rectF.left + rectF.right) / 2.0f
            val cy = (rectF.top + rectF.bottom) / 2.0f
            for (i in -1..1) {
                // The dots sit at the center and at one pitch (diameter plus spacing) to each
                // side. They use the text paint, so they take the text color.
                canvas.drawCircle(cx + (mEllipsisDiameter + mEllipsisSpacing) * i, cy,
                        mEllipsisDiameter / 2.0f, mTextPaint)
            }
        }
    }

    /**
     * Counts of zero or less are skipped. The alpha is clamped to 0..255 and stays on the shared
     * text paint after the call.
     */
    private fun drawNumber(canvas: Canvas, number: Int, alpha: Int, bgRect: RectF) {
        val roundAlpha: Int
        if (number <= 0) {
            return
        }
        val pointNumber = number.toString()
        val textWidth = mTextPaint.measureText(pointNumber).toInt()
        roundAlpha = Math.max(0, Math.min(255, alpha))
        mTextPaint.alpha = roundAlpha
        if (textWidth < textWidth1000) {
            val fontMetric = mTextPaint.fontMetricsInt
            val startX = bgRect.left + (bgRect.right - bgRect.left - textWidth) / RATIO
            val startY = (bgRect.top + bgRect.bottom - fontMetric.ascent - fontMetric.descent) / RATIO
            canvas.drawText(pointNumber, startX, startY, mTextPaint)
        } else {
            val cx = (bgRect.left + bgRect.right) / 2.0f
            val cy = (bgRect.top + bgRect.bottom) / 2.0f
            for (i in -1..1) {
                canvas.drawCircle(cx + (mEllipsisDiameter + mEllipsisSpacing) * i, cy,
                        mEllipsisDiameter / 2.0f, mTextPaint)
            }
        }
    }

    /**
     * Widths are chosen by tier: narrower than "10" gives small, narrower than "100" gives medium
     * and narrower than "1000" gives large. Anything wider falls back to medium, since it is drawn
     * as three dots.
     */
    private fun getBgWidth(pointNumber: String): Int {
        var bgWidth = 0
        val num = mTextPaint.measureText(pointNumber).toInt()

        if (num < textWidth10) {
            bgWidth = mSmallWidth
        } else if (num < textWidth100) {
            bgWidth = mMediumWidth
        } else if (num < textWidth1000) {
            bgWidth = mLargeWidth
        } else {
            bgWidth = mMediumWidth
        }
        return bgWidth
    }

    /**
     * For navigation badges, one digit gives the navigation small width, two digits give the small
     * width and anything wider gives medium.
     */
    private fun getNaviBgWidth(pointNumber: String): Int {
        var bgWidth = 0
        val num = mTextPaint.measureText(pointNumber).toInt()

        if (num < textWidth10) {
            bgWidth = mNaviSmallWidth
        } else if (num < textWidth100) {
            bgWidth = mSmallWidth
        } else {
            bgWidth = mMediumWidth
        }
        return bgWidth
    }

    companion object {
        /**
         * The divisor used for centering. A value of 2 places the text halfway across the leftover
         * space.
         */
        private var RATIO = 2
    }
}
