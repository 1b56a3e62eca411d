/*
 * Draws a fence preview centred in the view: a filled disc under a stroked ring, a dashed line
 * running right from the centre, a pin drawable whose bottom edge sits on the centre, and a label
 * made of the radius and a unit string. All geometry comes from layoutParams width and height, not
 * from the measured size. Paints, dimensions and the unit are loaded once in init. setFenceRadius
 * changes the label and setIsValid swaps the colours and the pin, and both call invalidate so that
 * onDraw repaints.
 */
package com.heytap.familyguard.map.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.heytap.familyguard.map.R

class FenceCardCircleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int =  0) : View(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Dash pattern of 18 px drawn then 8 px skipped, used by mPaintLine at phase 0.
     */
    private val LINE_DASH_EFFECT = floatArrayOf(18f, 8f)
    /**
     * Resources cached in init and read again by setIsValid to reload the pin drawable.
     */
    var r: Resources
    var mPaintCircle: Paint = Paint()
    /**
     * Text shown before the unit; it reads "0" until setFenceRadius runs.
     */
    var mRadiusInMeter: String = "0"
    var mStrUnit: String

    var mCenterDot: Drawable
    var mPaintDot: Paint
    var mPaintFill: Paint
    var mPaintLine: Paint
    var mPaintText: Paint
    var mTextTipsTriangleWidth = 0
    var mRadiusCenterDot = 0
    var mRadiusTouchDot = 0
    var mNeedleLineHeight = 0
    var mRadiusNeedleSector = 0
    var mNeedleSectorStrokeWidth = 0
    var mTextMarginBottom = 0
    var mTextTipsTriangleHeight = 0
    /**
     * Holds the fence_stroke_width dimension, the same value as mPaintCircle's stroke width; it
     * insets the circles and lengthens the line.
     */
    var mCircleRadiusAdjust = 0
    /**
     * Example: with 200x200 layout params and a 40x50 pin, x0 = 100 - 20 = 80 and y0 = 100 - 50 =
     * 50, giving bounds (80, 50, 120, 100).
     */
    private fun drawCenterDot(canvas: Canvas) {
        val width = layoutParams.width / 2f
        val height = layoutParams.height / 2f
        canvas.save()
        val x0 = (width - mCenterDot.intrinsicWidth / 2f).toInt()
        val y0 = (height - mCenterDot.intrinsicHeight).toInt()
        val x1 = x0 + mCenterDot.intrinsicWidth
        val y1 = y0 + mCenterDot.intrinsicHeight
        mCenterDot.setBounds(x0, y0, x1, y1)
        mCenterDot.draw(canvas)
        canvas.restore()
    }


    /**
     * Radius is half the smaller layout side minus the stroke adjust. For 200x300 with an adjust
     * of 4, the ring is drawn at 96 and the fill at 92.
     */
    private fun drawCircle(canvas: Canvas) {
        val width = layoutParams.width / 2f
        val height = layoutParams.height / 2f

        // Radius length
        val length = Math.min(layoutParams.width, layoutParams.height) / 2f - mCircleRadiusAdjust.toFloat()

        canvas.save()
        // Fill is drawn first so that the ring stroke paints over its edge.
        canvas.drawCircle(width, height, length - mCircleRadiusAdjust, mPaintFill)


        canvas.drawCircle(width, height, length, mPaintCircle)

        canvas.restore()
    }

    private fun drawLine(canvas: Canvas) {
        val width = layoutParams.width / 2f
        val height = layoutParams.height / 2f

        canvas.save()
        // Runs from the centre to the full layout width plus the adjust; for 200 wide with an
        // adjust of 4, x goes from 100 to 204.
        canvas.drawLine(width, height, width + width + mCircleRadiusAdjust, height, mPaintLine)
        canvas.restore()
    }

    private fun drawText(canvas: Canvas) {
        val width = layoutParams.width / 2f
        val height = layoutParams.height / 2f
        val text = mRadiusInMeter + " " + mStrUnit
        mPaintText.measureText(text)
        // x starts two centre-dot radii right of the centre, and the baseline sits
        // mTextMarginBottom above the centre, so the label rests above the dashed line.
        canvas.drawText(text, width + mRadiusCenterDot * 2, height - mTextMarginBottom, mPaintText)
    }

    /**
     * Each step paints over the one before it, so the pin covers the line and the text is drawn
     * last, on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawCircle(canvas)
        drawLine(canvas)
        drawCenterDot(canvas)
        drawText(canvas)
    }

    /**
     * The integer is shown as given, including zero or negative values.
     */
    fun setFenceRadius(radiusInMeter: Int) {
        mRadiusInMeter = radiusInMeter.toString()
        invalidate()
    }

    /**
     * Both branches set the same five paints and replace the pin. A true value uses the normal
     * stroke and fill colours with center_locate, and a false value uses the invalid colours with
     * center_locate_disable.
     */
    fun setIsValid(isValid: Boolean) {
        if (isValid) {
            mPaintCircle.color = context.getColor(R.color.fence_stroke_color)
            mPaintFill.color = context.getColor(R.color.fence_fill_color)
            mPaintDot.color = context.getColor(R.color.fence_stroke_color)
            mPaintText.color = context.getColor(R.color.fence_stroke_color)
            mPaintLine.color = context.getColor(R.color.fence_stroke_color)
            mCenterDot = r.getDrawable(R.drawable.center_locate)
        } else {
            mPaintCircle.color = context.getColor(R.color.fence_stroke_invalid_color)
            mPaintFill.color = context.getColor(R.color.fence_fill_invalid_color)
            mPaintDot.color = context.getColor(R.color.fence_stroke_invalid_color)
            mPaintText.color = context.getColor(R.color.fence_stroke_invalid_color)
            mPaintLine.color = context.getColor(R.color.fence_stroke_invalid_color)
            mCenterDot = r.getDrawable(R.drawable.center_locate_disable)
        }
        invalidate()
    }

    /**
     * r must be assigned first because every later step reads it; the paint created here replaces
     * the one from mPaintCircle's field initializer.
     */
    init {
        r = context.resources
        mCenterDot = r.getDrawable(R.drawable.center_locate)
        mRadiusCenterDot = r.getDimensionPixelSize(R.dimen.map_setting_radius_center_dot)
        mRadiusTouchDot = r.getDimensionPixelSize(R.dimen.map_setting_radius_touch_dot)
        mNeedleLineHeight = r.getDimensionPixelSize(R.dimen.map_setting_needle_line_height)
        mRadiusNeedleSector = r.getDimensionPixelSize(R.dimen.map_setting_radius_sector)
        mNeedleSectorStrokeWidth =
            r.getDimensionPixelSize(R.dimen.map_setting_sector_stroke_width)
        mTextMarginBottom = r.getDimensionPixelSize(R.dimen.map_setting_radius_text_margin_bottom)
        mTextTipsTriangleHeight = r.getDimensionPixelSize(R.dimen.map_setting_tips_triangle_height)
        mTextTipsTriangleWidth = r.getDimensionPixelSize(R.dimen.map_setting_tips_triangle_width)
        mStrUnit = r.getString(R.string.map_fence_set_meter)
        mCircleRadiusAdjust = r.getDimensionPixelSize(R.dimen.fence_stroke_width)

        mPaintDot = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = r.getColor(R.color.fence_stroke_color)
        }

        mPaintCircle = Paint().apply  {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = r.getColor(R.color.fence_stroke_color)
            strokeWidth = r.getDimensionPixelSize(R.dimen.fence_stroke_width).toFloat()

        }

        mPaintFill = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = r.getColor(R.color.fence_fill_color)
        }

        mPaintLine = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = r.getDimension(R.dimen.map_setting_line_width)
            color = r.getColor(R.color.fence_stroke_color)
            pathEffect = DashPathEffect(LINE_DASH_EFFECT, 0f)
        }

        mPaintText = Paint().apply {


        textSize = r.getDimensionPixelSize(R.dimen.map_fence_setting_radius_tip_text_size).toFloat()
        val textTipsColor = r.getColor(R.color.fence_stroke_color)
        color = textTipsColor
        isAntiAlias = true
        }
    }
}
