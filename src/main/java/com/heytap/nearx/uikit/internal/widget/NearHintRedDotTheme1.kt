/*
 * Draws small badge shapes on a Canvas and reports the size each badge type needs: a plain rounded
 * dot, a filled circle, or a rounded background carrying a count or text. initDelegate must run
 * first. It loads colours and dimensions into fields, builds the two shared paints, and caches the
 * pixel widths of "10", "100" and "1000", which both sizing and drawing compare text widths
 * against. The Int overloads turn a number into text and forward to the String overloads. The
 * overloads that take a text size and corner radius store any non-zero value before forwarding, so
 * later calls keep it.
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

import kotlin.math.min
import kotlin.properties.Delegates

class NearHintRedDotTheme1 : NearHintRedDotDelegate {

    /**
     * Fill paint shared by every background shape; its colour is set once in initDelegate.
     */
    private lateinit var mBgPaint: Paint
    /**
     * Shared by the drawing methods and the width helpers; drawing changes its alpha, which stays
     * at the last value set, so each text path sets alpha before it draws.
     */
    private lateinit var mTextPaint: TextPaint
    /**
     * These notNull delegates throw if read before initDelegate assigns them.
     */
    private var mBgColor:Int by Delegates.notNull()
    private var mTextColor:Int by Delegates.notNull()
    /**
     * Replaced by a non-zero dotTextSize in the sized drawRedPoint overloads, which also
     * re-measure the width thresholds to match.
     */
    private var mTextSize = 0
    private var mDotDiameter:Int by Delegates.notNull()
    private var mDotCornerRadius:Int by Delegates.notNull()
    /**
     * Inset subtracted from the radius of the circle drawn for type 4.
     */
    private var mStrokeWidth: Int = 0

    /**
     * Three dots of this diameter replace any text that measures at least as wide as "1000".
     */
    private var mEllipsisDiameter:Int by Delegates.notNull()
    private var mEllipsisSpacing:Int by Delegates.notNull()

    private var mBgPath: Path? = null
    /**
     * Corner radius for type 2 and 3 backgrounds; drawPointWithNumber caps it at half the shorter
     * side, while drawPointWithFadeNumber uses it unchanged.
     */
    private var mCornerRadius: Int = 0
    /**
     * getBgWidth and getNaviBgWidth choose among these widths by comparing the measured text width
     * with the cached thresholds.
     */
    private var mSmallWidth:Int by Delegates.notNull()
    private var mMediumWidth:Int by Delegates.notNull()
    private var mLargeWidth:Int by Delegates.notNull()
    private var mNaviSmallWidth:Int by Delegates.notNull()
    private var bgHeight:Int by Delegates.notNull()

    // Measured text widths of "10", "100" and "1000", used as digit-count thresholds
    private var CONSTANT_VALUE_10: Int = 0
    private var CONSTANT_VALUE_100: Int = 0
    private var CONSTANT_VALUE_1000: Int = 0


    companion object {
        /**
         * Divisor used to halve a span when centring text and when deriving the type 3 height.
         */
        private var RATIO = 2
    }

    /**
     * Upper bound applied to alpha values given to mTextPaint.
     */
    private val MAX_ALPHA_VALUE = 255

    override fun initDelegate(context: Context,
                              attributeSet: AttributeSet?,
                              attrs: IntArray,
                              defStyleAttr: Int,
                              defStyleRes: Int
    ) {
        val a = context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes)
        // Attributes missing from the set fall back to 0, so a missing colour yields a fully
        // transparent paint.
        mBgColor = a.getColor(R.styleable.NearHintRedDot_nxHintRedDotColor, 0)
        mTextColor = a.getColor(R.styleable.NearHintRedDot_nxHintRedDotTextColor, 0)
        mTextSize = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHintTextSize, 0)
        mSmallWidth = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxSmallWidth, 0)
        mMediumWidth = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxMediumWidth, 0)
        mLargeWidth = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxLargeWidth, 0)
        bgHeight = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHeight, 0)
        mCornerRadius = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxCornerRadius, 0)
        mDotDiameter = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxDotDiameter, 0)
        mEllipsisDiameter = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxEllipsisDiameter, 0)
        mStrokeWidth = context.resources.getDimensionPixelSize(R.dimen.nx_dot_stroke_width)
        a.recycle()
        mDotCornerRadius = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_rect_radius)
        mNaviSmallWidth = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_navi_small_width)
        mEllipsisSpacing =  context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_ellipsis_spacing)
        mTextPaint = TextPaint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = mTextColor
        mTextPaint.textSize = mTextSize.toFloat()
        mBgPaint = Paint()
        mBgPaint.isAntiAlias = true
        mBgPaint.color = mBgColor
        // Measured after the text size is set, so the thresholds match the paint; toInt truncates,
        // so a width of 17.8 px is stored as 17.
        CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
        CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
        CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()

    }

    override fun drawRedPoint(canvas: Canvas, 
                              redDotType: Int, 
                              number: Int, 
                              rectF: RectF
    ) {
        // A count of zero is drawn as empty text, so number badges draw nothing while dots still draw.
        if (number == 0) {
            drawRedPoint(canvas, redDotType, "", rectF)
            return
        }
        drawRedPoint(canvas, redDotType, number.toString(), rectF)
    }

    override fun drawRedPoint(canvas: Canvas, 
                              redDotType: Int, 
                              pointText:String, 
                              rectF: RectF
    ) {
        // Type 4 draws a circle, type 1 a plain dot, and types 2 and 3 a rounded background with
        // text; any other type draws nothing.
        when (redDotType) {
            4 -> drawPointStroke(canvas, rectF)
            1 -> drawPointOnly(canvas, rectF)
            2, 3 -> drawPointWithNumber(canvas, pointText, rectF)
        }
    }

    override fun getViewHeight(type: Int, number: Int): Int {
        // Zero forwards empty text, matching drawRedPoint, so measuring and drawing see the same
        // input.
        if (number == 0) {
            return getViewHeight(type, "")
        }
        return getViewHeight(type, number.toString())
    }

    override fun getViewWidth(type: Int, number: Int): Int {
        if (number == 0) {
            return getViewWidth(type, "")
        }
        return getViewWidth(type, number.toString())
    }

    /**
     * Height depends only on type; pointNumber is never read. For type 3, a medium width of 30 px
     * gives a height of 15.
     */
    override fun getViewHeight(type: Int, pointNumber: String): Int {
        return when (type) {
            1 -> {
                mDotDiameter
            }
            2 -> {
                bgHeight
            }
            3 -> {
                mMediumWidth / RATIO
            }
            4 -> {
                mDotDiameter
            }
            else -> 0
        }
    }

    /**
     * Only types 2 and 3 depend on the text, through its measured width.
     */
    override fun getViewWidth(type: Int, pointNumber: String): Int {
        return when (type) {
            1 -> {
                mDotDiameter
            }
            2 -> {
                getBgWidth(pointNumber)
            }
            3 -> {
                getNaviBgWidth(pointNumber)
            }
            4 -> {
                mDotDiameter
            }
            else -> 0
        }
    }

    override fun drawRedPoint(canvas: Canvas, 
                              redDotType: Int, 
                              number: Int, 
                              rectF: RectF, 
                              dotTextSize: Int, 
                              cornerRadius: Int
    ) {
        // A zero argument keeps the stored value, and a non-zero one persists for every later draw
        // and width measurement, not just this call.
        if (dotTextSize != 0) {
            mTextSize = dotTextSize
            mTextPaint.textSize = mTextSize.toFloat()
            CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
            CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
            CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
        }
        if (cornerRadius != 0) {
            mCornerRadius = cornerRadius
        }
        drawRedPoint(canvas, redDotType, number, rectF)
    }

    override fun drawRedPoint(canvas: Canvas, 
                              redDotType: Int, 
                              pointText:String,
                              rectF: RectF, 
                              dotTextSize: Int, 
                              cornerRadius: Int
    ) {
        if (dotTextSize != 0) {
            mTextSize = dotTextSize
            mTextPaint.textSize = mTextSize.toFloat()
            CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
            CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
            CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
        }
        if (cornerRadius != 0) {
            mCornerRadius = cornerRadius
        }
        drawRedPoint(canvas, redDotType, pointText, rectF)
    }

    /**
     * Draws the count centred in rectF at the given alpha, over a background drawn by the caller;
     * zero or negative counts draw nothing.
     */
    private fun drawNumber(canvas: Canvas, number: Int, alpha: Int, rectF: RectF) {
        //Text mode
        if (number <= 0) {
            return
        }
        val pointText = number.toString()
        val textWidth = mTextPaint.measureText(pointText).toInt()
        // Clamps alpha into 0..255, so 300 becomes 255 and -20 becomes 0.
        mTextPaint.alpha = Math.max(0, Math.min(MAX_ALPHA_VALUE, alpha))
        if (textWidth < CONSTANT_VALUE_1000) {
            val fm = mTextPaint.fontMetricsInt
            // Centres the text horizontally: with left 10, right 50 and a text width of 14, x is
            // 10 + (40 - 14) / 2 = 23.
            val textX = rectF.left + (rectF.right - rectF.left - textWidth.toFloat()) / RATIO
            // Centres the glyph box vertically: ascent is negative, so with top 0, bottom 20,
            // ascent -14 and descent 4 the baseline is (20 + 14 - 4) / 2 = 15.
            val brl = ((rectF.bottom + rectF.top - fm.ascent - fm.descent) / RATIO).toFloat()
            canvas.drawText(pointText, textX, brl, mTextPaint)
        } else {
            val centerX = (rectF.left + rectF.right) / 2F
            val centerY = (rectF.top + rectF.bottom) / 2F
            // Places dots at centre offsets of -step, 0 and +step, where step is the diameter plus
            // the spacing; a diameter of 4 and a spacing of 2 give -6, 0 and 6 with radius 2.
            for (index in -1..1) {
                canvas.drawCircle(centerX + (mEllipsisDiameter + mEllipsisSpacing) * index,
                    centerY, mEllipsisDiameter / 2F, mTextPaint)
            }
        }

    }

    /**
     * Fills the rounded background, then draws the text or the ellipsis in full opacity; empty
     * text draws nothing at all, background included.
     */
    fun drawPointWithNumber(canvas: Canvas, number: String, rectF: RectF) {
        //Text mode
        if (TextUtils.isEmpty(number)) {
            return
        }
        val textWidth = mTextPaint.measureText(number).toInt()
        val shorterLength = min(rectF.right - rectF.left, rectF.bottom - rectF.top)
        // Caps the radius so short sides stay round: a 40 by 20 rect with mCornerRadius 12 has 20
        // < 24, so it uses radius 10 and becomes a pill.
        val rect11path = if (shorterLength < (mCornerRadius * 2)) {
            val radius = min(rectF.right - rectF.left, rectF.bottom - rectF.top).toInt() / 2
            RoundRectUtil.getPath(rectF, radius)
        } else {
            RoundRectUtil.getPath(rectF, mCornerRadius)
        }
        canvas.drawPath(rect11path, mBgPaint)
        // This always sets 255, resetting any alpha left on the paint by drawPointWithFadeNumber.
        mTextPaint.alpha = Math.max(0, MAX_ALPHA_VALUE)
        if (textWidth < CONSTANT_VALUE_1000) {
            val fm = mTextPaint.fontMetricsInt
            // Truncates to Int before halving, so a sum of 31.6 becomes 31 and the baseline
            // becomes 15.
            val bru = (rectF.bottom + rectF.top - fm.ascent - fm.descent).toInt() / RATIO
            val textX = (rectF.left + (rectF.right - rectF.left - textWidth.toFloat()) / RATIO).toInt()
            canvas.drawText(number, textX.toFloat(), bru.toFloat(), mTextPaint)
        } else {
            val centerX = (rectF.left + rectF.right) / 2F
            val centerY = (rectF.top + rectF.bottom) / 2F
            for (index in -1..1) {
                canvas.drawCircle(centerX + (mEllipsisDiameter + mEllipsisSpacing) * index,
                    centerY, mEllipsisDiameter / 2F, mTextPaint)
            }
        }

    }


    /**
     * Draws one background and two counts on top of it, each with its own alpha, so one number can
     * fade into the other; a null rectF draws nothing.
     */
    override fun drawPointWithFadeNumber(canvas: Canvas,
                                         firstNumber: Int,
                                         firstAlphaValue: Int,
                                         secondNumber: Int,
                                         secondAlphaValue: Int,
                                         rectF: RectF?) {
        if (rectF != null) {
            val rect66path = RoundRectUtil.getPath(rectF, mCornerRadius)
            //draw background
            canvas.drawPath(rect66path, mBgPaint)
            //draw number, the more opaque one first

            if (firstAlphaValue > secondAlphaValue) {
                // The number drawn last lands on top, so the fainter one covers the more opaque
                // one; when the alphas are equal, the second number is drawn first.
                drawNumber(canvas, firstNumber, firstAlphaValue, rectF)
                drawNumber(canvas, secondNumber, secondAlphaValue, rectF)
            } else {
                drawNumber(canvas, secondNumber, secondAlphaValue, rectF)
                drawNumber(canvas, firstNumber, firstAlphaValue, rectF)
            }
        }

    }
    //点
    fun drawPointOnly(canvas: Canvas, rectF: RectF) {
        // Uses the fixed mDotCornerRadius with no cap to the rect size.
        val rectpath = RoundRectUtil.getPath(rectF, mDotCornerRadius)
        canvas.drawPath(rectpath, mBgPaint)
    }

    //外框
    private fun drawPointStroke(canvas: Canvas, rectF: RectF) {
        // The radius comes from the height alone and the centre sits one radius in from the left
        // edge; with a height of 12 and a stroke width of 2, the filled circle has radius 4.
        val radius = (rectF.bottom - rectF.top) / 2
        val cx = rectF.left + radius
        val cy = rectF.top + radius
        canvas.drawCircle(cx, cy, radius - mStrokeWidth, mBgPaint)
    }

    /**
     * Text narrower than the measured "10" gets mSmallWidth, narrower than "100" gets
     * mMediumWidth, and narrower than "1000" gets mLargeWidth; anything wider falls back to
     * mMediumWidth, to match the three-dot ellipsis drawn at that size.
     */
    private fun getBgWidth(pointText: String): Int {
        val textWidth = mTextPaint.measureText(pointText).toInt()
        return when {
            textWidth < CONSTANT_VALUE_10 -> mSmallWidth
            textWidth < CONSTANT_VALUE_100 -> mMediumWidth
            textWidth < CONSTANT_VALUE_1000 -> mLargeWidth
            else -> mMediumWidth
        }
    }

    /**
     * Same threshold idea with one size smaller per band: below "10" gives the navigation small
     * width, below "100" gives mSmallWidth, and everything else gives mMediumWidth.
     */
    private fun getNaviBgWidth(pointText: String): Int {
        val textWidth = mTextPaint.measureText(pointText).toInt()
        return when {
            textWidth < CONSTANT_VALUE_10 -> mNaviSmallWidth
            textWidth < CONSTANT_VALUE_100 -> mSmallWidth
            else -> mMediumWidth
        }
    }

}
