package com.coloros.sharescreen.common.utils

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.PathInterpolator
import android.view.animation.ScaleAnimation

/**
 * The press feedback of cards: shrink to a scale while pressed, spring back on release.
 */
object AnimationUtils {

    private const val PRESS_DURATION = 200L
    private val pressInterpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f)
    private val releaseInterpolator = PathInterpolator(0f, 0f, 0.2f, 1f)

    /** Runs from 1 to [scale]; its value is the card's current scale while pressed. */
    fun createPressValueAnimator(duration: Long, scale: Float): ValueAnimator =
        ValueAnimator.ofFloat(1f, scale).apply {
            this.duration = duration
            interpolator = pressInterpolator
        }

    /** Shrinks [view] about its centre to [scale] and holds it there. */
    fun createPressAnimation(view: View, scale: Float): AnimationSet =
        AnimationSet(true).apply {
            addAnimation(scaleAnimation(view, 1f, scale))
            duration = PRESS_DURATION
            interpolator = pressInterpolator
            fillAfter = true
        }

    /** Grows [view] from the scale it was pressed to ([fromScale]) back to 1. */
    fun createReleaseAnimation(view: View, fromScale: Float, duration: Long): Animation =
        scaleAnimation(view, fromScale, 1f).apply {
            this.duration = duration
            interpolator = releaseInterpolator
            fillAfter = true
        }

    private fun scaleAnimation(view: View, from: Float, to: Float) =
        ScaleAnimation(from, to, from, to, view.width / 2f, view.height / 2f)
}
