package com.heytap.familyguard.common.utils

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.PathInterpolator
import android.view.animation.ScaleAnimation

/**
 * The press feedback of cards and buttons: the view shrinks about its centre while pressed and
 * grows back on release. A recorder animator runs alongside the press so that the release can start
 * from the scale the view had reached.
 */
object PressFeedbackHelper {

    /** The scale of a fully pressed view. */
    private const val PRESS_SCALE = 0.9f

    /** The least depth every press shows, even a short tap. */
    private const val GUARANTEED_SCALE = 0.96f

    private const val PRESS_DURATION = 200L
    private const val RESUME_DURATION = 340L

    @JvmStatic
    fun generatePressAnimationRecord(): ValueAnimator {
        return ValueAnimator.ofFloat(1f, PRESS_SCALE).apply {
            duration = PRESS_DURATION
            interpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f)
        }
    }

    /**
     * The scale a release starts from at the least: a view shrinks at least this far.
     */
    @JvmStatic
    fun getGuaranteedAnimationValue(view: View): Float {
        return GUARANTEED_SCALE
    }

    @JvmStatic
    fun generatePressAnimation(view: View): Animation {
        return ScaleAnimation(
            1f, PRESS_SCALE, 1f, PRESS_SCALE,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = PRESS_DURATION
            interpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f)
            fillAfter = true
        }
    }

    @JvmStatic
    fun generateResumeAnimation(view: View, fromScale: Float): Animation {
        return ScaleAnimation(
            fromScale, 1f, fromScale, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = RESUME_DURATION
            interpolator = PathInterpolator(0f, 0f, 0.2f, 1f)
            fillAfter = true
        }
    }
}
