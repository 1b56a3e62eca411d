/*
 * Shows an image that sweeps horizontally across its own width forever, for use as a loading
 * placeholder. The sweep restarts on attach, after each measure with a nonzero width, and whenever
 * visibility becomes visible. It is cancelled on detach or when visibility changes to anything
 * else. startAnim always cancels the current animator before building a new one, so only one sweep
 * runs at a time.
 */
package com.heytap.familyguard.common.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.PathInterpolator
import androidx.appcompat.widget.AppCompatImageView

class PlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): AppCompatImageView(context, attrs, defStyleAttr) {

    private var objectAnimator: ObjectAnimator? = null


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (visibility == View.VISIBLE) {
            startAnim()
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        objectAnimator?.cancel()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The sweep range is built from measuredWidth, so the animator is rebuilt once a real
        // width is known; with width zero it would run from 0 to 0.
        if (measuredWidth > 0 && isAttachedToWindow
            && visibility == View.VISIBLE) {
            startAnim()
        }
    }


    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // This is the visibility of changedView, which may be an ancestor, so hiding a parent also
        // stops the sweep.
        if (visibility == View.VISIBLE) {
            startAnim()
        } else {
            objectAnimator?.cancel()
        }
    }


    fun startAnim() {
        objectAnimator?.cancel()
        // For a width of 300 px, translationX runs from -300 to 300 over 1100 ms and then jumps
        // back to -300.
        objectAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_X,
            -measuredWidth.toFloat(), measuredWidth.toFloat()).apply {
                duration = 1100
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
                interpolator = PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f)
            }
        objectAnimator?.start()
    }

}
