/*
 * Scrolls a RecyclerView from an endlessly repeating linear ValueAnimator: each frame, the rounded
 * animated value is compared with the last value scrolled to, and only a positive gain goes to
 * scrollBy on the chosen axis. Any orientation other than HORIZONTAL scrolls vertically.
 */
package com.heytap.familyguard.home.view.anim

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * Endless linear animator that keeps scrolling [rv] by [pointPerSec] points per second.
 */
class RvAutoScrollAnim(val pointPerSec: Int, val rv: RecyclerView, orientation: Int) : ValueAnimator() {

    companion object {

        /**
         * With the 100 s duration, this keeps the rate at pointPerSec per second; for example, 30
         * gives 0..3000 over 100 s.
         */
        private const val MULTIPLE = 100

        const val VERTICAL = 0

        const val HORIZONTAL = 1
    }

    /**
     * Last rounded value already scrolled to. It stays unchanged on frames with no whole-unit
     * gain, so fractional progress builds up until rounding crosses the next integer.
     */
    private var prevAnimValue = 0

    init {
        val move = pointPerSec.toFloat() * MULTIPLE
        setFloatValues(0f, move)
        duration = 100_000
        interpolator = LinearInterpolator()
        repeatMode = RESTART
        repeatCount = INFINITE

        addListener(object : AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
                // Without this reset, the small values at the start of the new cycle would never
                // exceed the stored value, and scrolling would stop.
                prevAnimValue = 0
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }
        })

        addUpdateListener {
            val animValue = (it.animatedValue as Float).roundToInt()
            // Skip the jump back to the start value when the animation repeats
            if (animValue > prevAnimValue && animValue - prevAnimValue < move / 2) {
                val dp = animValue - prevAnimValue
                if (orientation == HORIZONTAL) {
                    rv.scrollBy(dp, 0)
                } else {
                    rv.scrollBy(0, dp)
                }
                prevAnimValue = animValue
            }
        }
    }
}
