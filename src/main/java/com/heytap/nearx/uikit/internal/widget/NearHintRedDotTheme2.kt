/*
 * Sizes and paints a small badge on a Canvas in one of four styles: a plain dot, a dot drawn inset
 * by the stroke width, a rounded number badge, or a navigation-bar number badge. initDelegate
 * reads colours and dimensions from styled attributes and resources, builds the text and
 * background paints, and measures the widths of "10", "100" and "1000" as size thresholds. The
 * measuring methods and the draw methods both choose their branch by comparing rendered text width
 * against those thresholds. The paints and thresholds are shared mutable state that the textSize
 * and cornerRadius draw overloads overwrite and that persists into later calls.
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

/**
 * Every width, height and paint used here is set only in initDelegate, so it must run before any
 * other method; otherwise the notNull delegates and lateinit properties throw on first read.
 */
class NearHintRedDotTheme2 : NearHintRedDotDelegate {

    /**
     * Pixel widths of "10", "100" and "1000" in the current text size, which serve as the
     * thresholds between badge sizes and between drawn text and the ellipsis.
     */
    private var CONSTANT_VALUE_10 = 0
    private var CONSTANT_VALUE_100 = 0
    private var CONSTANT_VALUE_1000 = 0

    private lateinit var mBgPaint: Paint
    private lateinit var mBgPath: Path

    private var mBgColor by Delegates.notNull<Int>()
    private var mCornerRadius = 0

    private var mTextColor by Delegates.notNull<Int>()
    private lateinit var mTextPaint: TextPaint
    private var mTextSize = 0

    private var mSmallWidth by Delegates.notNull<Int>()
    private var mMediumWidth by Delegates.notNull<Int>()
    private var mLargeWidth by Delegates.notNull<Int>()
    private var mNaviSmallWidth by Delegates.notNull<Int>()

    private var bgHeight by Delegates.notNull<Int>()

    private var mDotDiameter by Delegates.notNull<Int>()
    private var mDotCornerRadius by Delegates.notNull<Int>()
    private var mEllipsisDiameter by Delegates.notNull<Int>()
    private var mEllipsisSpacing by Delegates.notNull<Int>()

    private var mStrokeWidth: Int = 0

    /**
     * alpha最大值
     */
    private val MAX_ALPHA_VALUE = 255

    override fun getViewWidth(type: Int, count: Int): Int {
        if (count != 0) {
            // A zero count becomes the empty string, which measures as width 0, so a type 2 badge
            // for zero gets the small width when CONSTANT_VALUE_10 is above 0.
            return getViewWidth(type, count.toString())
        }
        return getViewWidth(type, "")
    }

    override fun getViewHeight(type: Int, count: Int): Int {
        if (count != 0) {
            return getViewHeight(type, count.toString())
        }
        return getViewHeight(type, "")
    }

    override fun getViewWidth(type: Int, pointNumber: String): Int = when (type) {
        0 -> 0
        1 -> mDotDiameter //dot样式：点
        2 -> getBgWidth(pointNumber) //dot样式：纯数字
        3 -> getNaviBgWidth(pointNumber) //dot样式：navi样式
        4 -> mDotDiameter //dot样式：点描边
        else -> 0
    }

    override fun getViewHeight(type: Int, pointNumber: String): Int = when (type) {
        0 -> 0
        1 -> mDotDiameter //dot样式：点
        2 -> bgHeight //dot样式：纯数字
        // The navigation style is half the medium width tall; for example, a medium width of 40 px
        // gives 20 px.
        3 -> mMediumWidth / RATIO //dot样式：navi样式
        4 -> mDotDiameter //dot样式：点描边
        else -> 0
    }

    override fun drawRedPoint(canvas: Canvas, type: Int, count: Int, rectF: RectF) {
        // A zero count is drawn as empty text, so number badges draw nothing while dots still draw.
        if (count == 0) {
            drawRedPoint(canvas, type, "", rectF)
            return
        }
        drawRedPoint(canvas, type, count.toString(), rectF)
    }

    override fun drawRedPoint(canvas: Canvas, type: Int, pointText: String, rectF: RectF) {

        // Types 2 and 3 share one drawing path and differ only in the size the caller laid out;
        // type 0 and unknown types draw nothing.
        when (type) {
            1//点样式：点
            -> drawPointOnly(canvas, rectF)
            2//点样式：纯数字
            -> drawPointWithNumber(canvas, pointText, rectF)
            3//点样式：按钮外
            -> drawPointWithNumber(canvas, pointText, rectF)
            4//点描边
            -> drawPointStroke(canvas, rectF)
            0 -> {
            }
            else -> {
            }
        }

    }

    override fun drawRedPoint(canvas: Canvas, type: Int, count: Int, rectF: RectF, textSize: Int, cornerRadius: Int) {
        // A zero textSize or cornerRadius keeps the current value. A non-zero size changes the
        // shared paint and the thresholds for every later measure and draw, not just this call.
        if (textSize != 0) {
            mTextSize = textSize
            mTextPaint.textSize = mTextSize.toFloat()
            CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
            CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
            CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
        }
        if (cornerRadius != 0) {
            mCornerRadius = cornerRadius
        }
        drawRedPoint(canvas, type, count, rectF)
    }

    override fun drawRedPoint(canvas: Canvas, type: Int, pointText: String, rectF: RectF, textSize: Int, cornerRadius: Int) {
        if (textSize != 0) {
            mTextSize = textSize
            mTextPaint.textSize = mTextSize.toFloat()
            CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
            CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
            CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
        }
        if (cornerRadius != 0) {
            mCornerRadius = cornerRadius
        }
        drawRedPoint(canvas, type, pointText, rectF)
    }

    override fun initDelegate(context: Context, attributeSet: AttributeSet?, attrs: IntArray, defStyleAttr: Int, defStyleRes: Int) {
        val a = context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes)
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
        // The stroke width, dot corner radius, navigation small width and ellipsis spacing come
        // from fixed resources, so styled attributes cannot change them.
        mStrokeWidth = context.resources.getDimensionPixelSize(R.dimen.nx_dot_stroke_width)
        a.recycle()
        mDotCornerRadius = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_rect_radius)
        mNaviSmallWidth = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_navi_small_width)
        mEllipsisSpacing = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_ellipsis_spacing)

        mTextPaint = TextPaint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = mTextColor
        mTextPaint.textSize = mTextSize.toFloat()

        mBgPaint = Paint()
        mBgPaint.isAntiAlias = true
        mBgPaint.color = mBgColor
        // Width thresholds are measured with the current text size, and again whenever it changes; getBgWidth and the
        // draw methods compare rendered text width against them rather than the count itself.
        CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
        CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
        CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
    }


    /**
     * 绘制数字
     *
     * @param canvas
     * @param count
     * @param alpha
     */
    private fun drawNumber(canvas: Canvas, count: Int, alpha: Int, rectF: RectF) {
        if (count <= 0)
            return
        val countStr = count.toString()
        val textWidth = mTextPaint.measureText(countStr).toInt()
        // The alpha is clamped to 0..255, and it stays on the shared text paint until the next
        // draw sets it again.
        mTextPaint.alpha = Math.max(0, Math.min(MAX_ALPHA_VALUE, alpha))
        if (textWidth < CONSTANT_VALUE_1000) {
            val textFontMetrics = mTextPaint.fontMetricsInt
            // 文本绘制x轴
            val textPaintX = rectF.left + (rectF.right - rectF.left - textWidth) / RATIO
            // 文本绘制y轴
            val textPaintY = (rectF.top + rectF.bottom - textFontMetrics.ascent - textFontMetrics.descent) / RATIO
            canvas.drawText(countStr, textPaintX, textPaintY, mTextPaint)
        } else {
            val mEllipsisCenterX = (rectF.left + rectF.right) / 2f
            val mEllipsisCenterY = (rectF.top + rectF.bottom) / 2f
            // Three dots replace text as wide as "1000" or wider, centred at offsets of -1, 0 and
            // +1 times (diameter + spacing); with a diameter of 4 and spacing of 2, the centres
            // sit 6 px left of centre, at centre and 6 px right.
            for (i in -1..1) {
                canvas.drawCircle(mEllipsisCenterX + i * (mEllipsisDiameter + mEllipsisSpacing).toFloat(), mEllipsisCenterY, mEllipsisDiameter.toFloat() / 2, mTextPaint)
            }
        }
    }

    /**
     * 绘制描边点
     *
     * @param canvas      canvas
     * @param mBounds     红点矩形
     */
    private fun drawPointStroke(canvas: Canvas, mBounds: RectF) {
        // Half the height serves as both the centre offset from the left edge and the outer
        // radius, and the filled circle is shrunk by the stroke width, so a 20 px tall rect with a
        // 2 px stroke gets radius 8 at (left+10, top+10).
        val widthHeight = (mBounds.bottom - mBounds.top) / 2
        val dx = mBounds.left + widthHeight
        val dy = mBounds.top + widthHeight
        canvas.drawCircle(dx, dy, widthHeight - mStrokeWidth, mBgPaint)
    }

    private fun getBgWidth(pointNumber: String): Int {
        val textWidth = mTextPaint.measureText(pointNumber).toInt()
        val bgWidth: Int
        // Text narrower than "10" gets the small width and text narrower than "100" the medium
        // width. Text narrower than "1000" gets the large width, and anything wider falls back to
        // medium because it is drawn as the three-dot ellipsis.
        if (textWidth < CONSTANT_VALUE_10) {
            bgWidth = mSmallWidth
        } else if (textWidth < CONSTANT_VALUE_100) {
            bgWidth = mMediumWidth
        } else {
            bgWidth = if (textWidth < CONSTANT_VALUE_1000) {
                mLargeWidth
            } else {
                mMediumWidth
            }
        }
        return bgWidth
    }

    private fun getNaviBgWidth(pointNumber: String): Int {
        val textWidth = mTextPaint.measureText(pointNumber).toInt()
        val bgWidth: Int
        // The navigation style runs one size smaller at each step, and every string from the "100"
        // threshold upward gets the medium width.
        if (textWidth < CONSTANT_VALUE_10) {
            bgWidth = mNaviSmallWidth
        } else if (textWidth < CONSTANT_VALUE_100) {
            bgWidth = mSmallWidth
        } else {
            bgWidth = mMediumWidth
        }
        return bgWidth
    }

    /**
     * 绘制点样式的红点
     *
     * @param canvas
     * @param rectF
     */

    fun drawPointOnly(canvas: Canvas, rectF: RectF) {
        // This uses mDotCornerRadius from resources, so the cornerRadius draw overloads do not
        // affect plain dots.
        val path = RoundRectUtil.getPath(rectF, mDotCornerRadius)
        canvas.drawPath(path, mBgPaint)
    }


    fun drawPointWithNumber(canvas: Canvas, number: String, rectF: RectF) {
        // An empty string draws neither background nor text, which is how a zero count hides a
        // number badge.
        if (TextUtils.isEmpty(number))
            return
        val textWidth = mTextPaint.measureText(number).toInt()
        val minWidth: Float = Math.min(rectF.right - rectF.left, rectF.bottom - rectF.top)
        val path: Path
        // If the shorter side is under twice the corner radius, the radius is cut to half that
        // side so the shape stays a pill; for example, a 30x16 rect with radius 10 gets radius 8.
        if (minWidth < (mCornerRadius * 2)) {
            val min: Int = Math.min(rectF.right - rectF.left, rectF.bottom - rectF.top).toInt() / 2
            path = RoundRectUtil.getPath(rectF, min)
        } else {
            path = RoundRectUtil.getPath(rectF, mCornerRadius)
        }
        canvas.drawPath(path, mBgPaint)
        // This resets the shared text paint to fully opaque, since a fade draw can leave it with a
        // lower alpha.
        mTextPaint.alpha = Math.max(0, 255)
        if (textWidth < CONSTANT_VALUE_1000) {
            val textFontMetrics = mTextPaint.fontMetricsInt
            // 文本绘制x轴
            val textPaintX = (rectF.left + (rectF.right - rectF.left - textWidth) / RATIO).toInt()
            // 文本绘制y轴
            val textPaintY = ((rectF.top + rectF.bottom - textFontMetrics.ascent - textFontMetrics.descent).toInt() / RATIO)
            canvas.drawText(number, textPaintX.toFloat(), textPaintY.toFloat(), mTextPaint)
        } else {
            val mEllipsisCenterX = (rectF.left + rectF.right) / 2f
            val mEllipsisCenterY = (rectF.top + rectF.bottom) / 2f
            for (i in -1..1) {
                canvas.drawCircle(mEllipsisCenterX + i * (mEllipsisDiameter + mEllipsisSpacing).toFloat(), mEllipsisCenterY, mEllipsisDiameter.toFloat() / 2, mTextPaint)
            }
        }
    }

    override fun drawPointWithFadeNumber(canvas: Canvas, previousDotCount: Int, leavingAlpah: Int, currentDotCount: Int, enteringAlpha: Int, rectF: RectF?) {

        // A null rect draws nothing. The background uses mCornerRadius as is, without the pill
        // clamp from drawPointWithNumber.
        rectF?.let {
            val path = RoundRectUtil.getPath(rectF, mCornerRadius)
            canvas.drawPath(path, mBgPaint)
            // The number with the higher alpha is drawn first and the fainter one on top of it;
            // drawNumber skips any count of 0 or less, so fading from or to zero shows only one
            // number.
            if (leavingAlpah > enteringAlpha) {
                drawNumber(canvas, previousDotCount, leavingAlpah, rectF)
                drawNumber(canvas, currentDotCount, enteringAlpha, rectF)
            } else {
                drawNumber(canvas, currentDotCount, enteringAlpha, rectF)
                drawNumber(canvas, previousDotCount, leavingAlpah, rectF)
            }
        }
    }

    companion object {
        private val RATIO = 2
    }
}
