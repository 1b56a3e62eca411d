package com.heytap.familyguard.member.ui.card

/**
 * Places the axis labels of a usage chart. For the Y axis the chart reports its dash lines'
 * y positions in its own coordinates, the top line (the maximum) first and the middle line second;
 * for each, the label's top margin in its container centres a label of markHeight on the line.
 * With fewer than two lines nothing is laid out.
 */
object ChartMarkUtils {
    /**
     * Keeps the x positions of the first bar, the last bar and every sixth bar (24 bars give five
     * labels: 0, 6, 12, 18 and 23) and moves them from the chart's coordinates into the window by
     * the chart's window x. The bounds are the chart's left and right edges in the window.
     */
    fun layoutXMarks(
        xCoordinates: List<Float>,
        chartWidth: Int,
        chartWindowX: Float,
        onLaidOut: (markXCoordinates: List<Float>, bounds: FloatArray) -> Unit
    ) {
        val marks = ArrayList<Float>()
        for ((i, x) in xCoordinates.withIndex()) {
            if (i == 0 || i == xCoordinates.lastIndex || i % 6 == 0) {
                marks.add(chartWindowX + x)
            }
        }
        onLaidOut(marks, floatArrayOf(chartWindowX, chartWindowX + chartWidth))
    }

    fun layoutYMarks(
        yCoordinates: List<Float>,
        chartWindowY: Float,
        containerWindowY: Int,
        markHeight: Int,
        onLaidOut: (maxMargin: Float, medianMargin: Float) -> Unit
    ) {
        if (yCoordinates.size < 2) {
            return
        }
        val offset = chartWindowY - containerWindowY - markHeight / 2f
        onLaidOut(yCoordinates[0] + offset, yCoordinates[1] + offset)
    }
}
