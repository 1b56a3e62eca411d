package com.heytap.familyguard.home

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The page-load bar of the web screens: each new progress is reached by a short animation, and
 * cleanAnimation stops it when the page closes.
 */
class FlashProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : ProgressBar(context, attrs, defStyleAttr) {

    private var animator: ValueAnimator? = null

    override fun setProgress(progress: Int) {
        val current = getProgress()
        if (animator == null && !isAttachedToWindow || progress <= current) {
            super.setProgress(progress)
            return
        }
        animator?.cancel()
        animator = ValueAnimator.ofInt(current, progress).apply {
            duration = ANIM_DURATION
            addUpdateListener { super.setProgress(it.animatedValue as Int) }
            start()
        }
    }

    fun cleanAnimation() {
        animator?.cancel()
        animator = null
        clearAnimation()
    }

    companion object {
        private const val ANIM_DURATION = 200L
    }
}
