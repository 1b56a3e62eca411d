/*
 * Makes the ripple mask a rounded rectangle whose corner radius is recomputed from the bounds each
 * time they change, so the corner rounding always follows the current size.
 */
package ui.drawable

import android.graphics.Rect
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import kotlin.math.min

/**
 * 为[ShapeDrawable] 设置圆角 shape
 */
class RoundedShapeDrawable : ShapeDrawable() {

    public override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // Half the shorter side: for bounds 200×60 the radius is 30, so the short ends become full
        // semicircles and the shape reads as a pill.
        val cornerRadius = (min(bounds.right - bounds.left, bounds.bottom - bounds.top) / 2.0f)
        // Eight values are the x and y radii for each of the four corners.
        val radii = floatArrayOf(
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius
        )
        shape = RoundRectShape(radii, null, null)
    }
}
