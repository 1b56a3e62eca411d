/*
 * Clips every child of a FrameLayout to a rounded rectangle the size of the layout, with the
 * corner radius read from a dimension resource. onMeasure rebuilds the path from the measured
 * size, and drawChild applies it around each child's drawing.
 */
package com.heytap.familyguard.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.heytap.familyguard.common.R

class RoundCornerFrameLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr, defStyleRes) {

    val clipPath = Path()
    val pathRect = RectF()
    val radius = context.resources.getDimension(R.dimen.round_outline_radius)

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        // Saving and restoring the canvas limits the clip to this child's drawing.
        val saveCount = canvas.save()
        canvas.clipPath(clipPath)
        val isInvalidate = super.drawChild(canvas, child, drawingTime)
        canvas.restoreToCount(saveCount)
        return isInvalidate
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The path is reset first, or each measure would add another rectangle to it.
        clipPath.reset()
        pathRect.set(0f, 0f, measuredWidth.toFloat(),
            measuredHeight.toFloat()
        )
        // A 400 by 200 layout gets a clockwise rounded rectangle from (0,0) to (400,200) with both
        // corner radii equal to radius.
        clipPath.addRoundRect(pathRect, radius, radius, Path.Direction.CW)
    }
}
