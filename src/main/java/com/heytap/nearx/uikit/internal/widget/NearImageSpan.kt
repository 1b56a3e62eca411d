/*
 * Draws the image span centred on the midpoint between the text's ascent and descent instead of
 * using ImageSpan's own alignment.
 */
package com.heytap.nearx.uikit.internal.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

open class NearImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // The canvas state is saved and later restored, so the translation does not affect text
        // drawn after the span.
        canvas.save()

        val drawable = drawable
        val fontMetricsInt = paint.fontMetricsInt
        // For example, y 100, ascent −20 and descent 6 give (200 + 6 − 20) / 2 = 93. A drawable
        // bottom of 24 then gives transY 81.
        val centerHeight = (y + y + fontMetricsInt.descent + fontMetricsInt.ascent) / 2
        val transY = centerHeight - drawable.bounds.bottom / 2

        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
