/*
 * Defines what each red-dot theme implements. initDelegate reads the styled attributes, the
 * getViewWidth/getViewHeight pairs size the dot for a count or a text, and the drawRedPoint
 * overloads paint it into the given bounds, optionally with an explicit text size and corner
 * radius.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet

/** How one theme of the hint red dot reads its attributes, measures and draws the dot. */
interface NearHintRedDotDelegate {

    fun initDelegate(context: Context, attributeSet: AttributeSet?, attrs: IntArray, defStyleAttr: Int, defStyleRes: Int)

    fun drawRedPoint(canvas: Canvas, type: Int, number: Int, rectF: RectF)

    fun drawRedPoint(canvas: Canvas, type: Int, pointText: String, rectF: RectF)

    fun drawRedPoint(canvas: Canvas, type: Int, number: Int, rectF: RectF, textSize: Int, cornerRadius: Int)

    fun drawRedPoint(canvas: Canvas, type: Int, pointText: String, rectF: RectF, textSize: Int, cornerRadius: Int)

    fun getViewHeight(type: Int, number: Int): Int

    fun getViewWidth(type: Int, number: Int): Int

    fun getViewHeight(type: Int, pointNumber: String): Int

    fun getViewWidth(type: Int, pointNumber: String): Int

    /**
     * Paints the dot with two numbers, each at its own alpha value; the bounds may be null.
     */
    fun drawPointWithFadeNumber(
        canvas: Canvas,
        firstNumber: Int,
        firstAlphaValue: Int,
        secondNumber: Int,
        secondAlphaValue: Int,
        rectF: RectF?
    )
}
