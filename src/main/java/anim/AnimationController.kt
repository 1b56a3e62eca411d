package anim

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.PathInterpolator

/**
 * Runs the floating ball's moves: progress from 0 to 1 over a short time, each frame to the update
 * listener, the end to the animator listener.
 */
object AnimationController {

    private const val DURATION = 300L

    interface AnimationUpdateListener {
        fun onAnimationUpdate(progress: Float)
    }

    fun animate(endListener: Animator.AnimatorListener, updateListener: AnimationUpdateListener) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = DURATION
            interpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)
            addUpdateListener { updateListener.onAnimationUpdate(it.animatedValue as Float) }
            addListener(endListener)
            start()
        }
    }
}
