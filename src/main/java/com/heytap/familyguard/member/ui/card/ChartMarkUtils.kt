package com.heytap.familyguard.member.ui.card

/**
 * Places the Y-axis labels of a usage chart beside its dash lines. The chart reports the lines'
 * y positions in its own coordinates, the top line (the maximum) first and the middle line second;
 * for each, the label's top margin in its container centres a label of markHeight on the line.
 * With fewer than two lines nothing is laid out.
 */
object ChartMarkUtils {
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
