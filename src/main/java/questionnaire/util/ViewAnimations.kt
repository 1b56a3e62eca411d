/*
 * Fades a view using one shared ease curve. fadeOut animates over 100 ms to alpha 0 and calls
 * block when the animation ends. fadeIn animates over 190 ms to full alpha and scale 1, calling
 * block when it starts.
 */
package questionnaire.util

import android.graphics.Path
import android.view.View
import android.view.animation.PathInterpolator

fun View.fadeOut(block: () -> Unit) {
    val path = Path().apply {
        moveTo(0f, 0f)
        cubicTo(0.1f, 0f, 0.1f, 1f, 1f, 1f)
    }
    val interpolator = PathInterpolator(path)
    animate().alpha(0f).setDuration(100L).setInterpolator(interpolator).withEndAction(block).start()
}

fun View.fadeIn(block: () -> Unit) {
    val path = Path().apply {
        moveTo(0f, 0f)
        cubicTo(0.1f, 0f, 0.1f, 1f, 1f, 1f)
    }
    val interpolator = PathInterpolator(path)
    animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(190L).setInterpolator(interpolator)
        .withStartAction(block).start()
}
