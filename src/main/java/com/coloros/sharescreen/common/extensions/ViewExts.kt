/*
 * Press-and-release scale feedback for views. One file-level animator and one value are shared by
 * all views, so each new press replaces the common state. ACTION_DOWN cancels any running
 * animator, builds a fresh one and starts the press animation. ACTION_UP and ACTION_CANCEL release
 * the view back to normal, starting from the last animated value.
 */
package com.coloros.sharescreen.common.extensions

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import com.coloros.sharescreen.common.utils.AnimationUtils
import com.coloros.sharescreen.common.utils.LogUtils

private const val PERCENT = 0.4f

private const val SCALE = 0.9f

private const val PRESS_ANIMATION_DURATION = 200L

private const val RELEASE_ANIMATION_DURATION = 355L

private var mPressAnimationCard: ValueAnimator? = null

/**
 * Last value reported by the press animator; the release animation starts from it.
 */
private var mCard2AnimationValue: Float = 1.0f

/**
 * Set when a release arrives before PERCENT of the press duration has played.
 */
private var mIsNeedToDelayCancelScaleAnim = false

fun removeUpdateListener() {
    mPressAnimationCard?.removeAllUpdateListeners()
}

fun View.setOnTouchEvent(tag: String) {
    this.setOnTouchListener { view: View, event: MotionEvent? ->
        LogUtils.d(tag, "onTouchEvent: ${event?.action} {${view.id}}")
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                cancelAnimation(mPressAnimationCard, true)
                initCard2Animation(view)
                animatePress(view)
            }
            MotionEvent.ACTION_UP -> {
                cancelAnimation(mPressAnimationCard, false)
                animateNormal(view, mCard2AnimationValue)
                view.performClick()
            }
            MotionEvent.ACTION_CANCEL -> {
                cancelAnimation(mPressAnimationCard, false)
                animateNormal(view, mCard2AnimationValue)
            }
            else -> LogUtils.d(tag, "onTouchEvent: Do nothing")
        }
        // The touch is consumed, so ACTION_UP calls performClick itself.
        return@setOnTouchListener true
    }
}

private fun initCard2Animation(view: View) {
    mPressAnimationCard = AnimationUtils.createPressValueAnimator(PRESS_ANIMATION_DURATION, SCALE)
    mPressAnimationCard?.addUpdateListener { animation ->
        mCard2AnimationValue = animation.animatedValue as Float
        // Example: with a 200 ms duration, 40% is 80 ms. A release at 50 ms waits here until play
        // time passes 80 ms, then cancels the animator and plays the release.
        if (mIsNeedToDelayCancelScaleAnim &&
            animation.currentPlayTime > animation.duration * PERCENT
        ) {
            mIsNeedToDelayCancelScaleAnim = false
            animation.cancel()
            animateNormal(view, mCard2AnimationValue)
        }
    }
}

private fun cancelAnimation(animator: ValueAnimator?, immediate: Boolean) {
    if (animator != null && animator.isRunning) {
        mIsNeedToDelayCancelScaleAnim =
            !immediate && animator.currentPlayTime < animator.duration * PERCENT
        if (!mIsNeedToDelayCancelScaleAnim) {
            animator.cancel()
        }
    }
}

private fun animatePress(view: View) {
    view.clearAnimation()
    val animationSet = AnimationUtils.createPressAnimation(view, SCALE)
    animationSet.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            // The value animator starts together with the view animation, so mCard2AnimationValue
            // tracks the press.
            mPressAnimationCard?.start()
        }

        override fun onAnimationEnd(animation: Animation?) {
            // Once cleared, later releases find no animator to cancel.
            mPressAnimationCard?.removeAllUpdateListeners()
            mPressAnimationCard = null
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    })
    view.startAnimation(animationSet)
}

private fun animateNormal(view: View, cardStartValue: Float) {
    // Skipped while a release is postponed; the update listener calls this again once the
    // threshold passes.
    if (!mIsNeedToDelayCancelScaleAnim) {
        view.clearAnimation()
        val ceCardAnimation =
            AnimationUtils.createReleaseAnimation(view, cardStartValue, RELEASE_ANIMATION_DURATION)
        view.startAnimation(ceCardAnimation)
    }
}
