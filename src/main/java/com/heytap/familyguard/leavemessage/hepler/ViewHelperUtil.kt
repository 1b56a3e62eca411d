/*
 * Resets a view's alpha, scale, translation and rotation to their defaults and puts the pivot at
 * the centre of its measured size. It also clears the interpolator and start delay of the view's
 * ViewPropertyAnimator.
 */
package com.heytap.familyguard.leavemessage.hepler

import android.view.View

/**
 * Description : 提供view 一些属性的reset
 */
object ViewHelperUtil {
    fun clear(view: View) {
        view.alpha = 1f
        view.scaleX = 1f
        view.scaleY = 1f
        view.translationX = 0f
        view.translationY = 0f
        view.rotation = 0f
        view.rotationX = 0f
        view.rotationY = 0f
        view.pivotX = view.measuredWidth / 2f
        view.pivotY = view.measuredHeight / 2f
        val animate = view.animate()
        animate.interpolator = null
        animate.startDelay = 0
    }
}
