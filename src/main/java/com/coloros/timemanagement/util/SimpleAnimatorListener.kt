/*
 * Gives empty repeat and cancel callbacks, so subclasses implement only the start and end
 * callbacks.
 */
package com.coloros.timemanagement.util

import android.animation.Animator

abstract class SimpleAnimatorListener : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }
}
