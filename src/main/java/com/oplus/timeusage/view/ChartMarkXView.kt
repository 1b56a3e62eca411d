package com.oplus.timeusage.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * The labels under the x axis of a usage chart. setMarks gives the labels, their x positions in
 * window coordinates and the window bounds they must stay in; each label is drawn centred on its
 * position, moved inwards where it would cross a bound.
 */
class ChartMarkXView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, resources.displayMetrics)
        color = DEFAULT_COLOR
    }
    private var marks: List<String> = emptyList()
    private var markColors: List<Int>? = null
    private var xCoordinates: List<Float> = emptyList()
    private var bounds: FloatArray = floatArrayOf(-1f, -1f)

    /** Index of the chart page the marks were laid out for. */
    var markIndex: Int = 0
        private set

    fun setMarks(marks: List<String>, markColors: List<Int>?, xCoordinates: List<Float>, bounds: FloatArray, index: Int) {
        this.marks = marks
        this.markColors = markColors
        this.xCoordinates = xCoordinates
        this.bounds = bounds
        this.markIndex = index
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val fm = paint.fontMetrics
        val textHeight = (fm.descent - fm.ascent).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(textHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val location = IntArray(2)
        getLocationInWindow(location)
        val left = location[0].toFloat()
        val baseline = paddingTop - paint.fontMetrics.ascent
        val count = minOf(marks.size, xCoordinates.size)
        for (i in 0 until count) {
            val text = marks[i]
            val half = paint.measureText(text) / 2
            var center = xCoordinates[i]
            if (bounds[0] >= 0 && center - half < bounds[0]) {
                center = bounds[0] + half
            }
            if (bounds[1] >= 0 && center + half > bounds[1]) {
                center = bounds[1] - half
            }
            paint.color = markColors?.getOrNull(i) ?: DEFAULT_COLOR
            canvas.drawText(text, center - half - left, baseline, paint)
        }
    }

    private companion object {
        const val DEFAULT_COLOR = 0x8C000000.toInt()
    }
}
