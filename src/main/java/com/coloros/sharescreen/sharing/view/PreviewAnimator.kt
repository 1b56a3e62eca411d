package com.coloros.sharescreen.sharing.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.PathInterpolator
import com.coloros.sharescreen.R
import com.coloros.sharescreen.sharing.widget.PreviewContentView
import com.coloros.sharescreen.sharing.widget.PreviewRootView

/**
 * The animations of the preview page: entering and leaving fullscreen, showing the bars over a
 * fullscreen preview, the remote navigation bar and the pull-down guide.
 */
class PreviewAnimator(private val root: PreviewRootView) {

    private val interpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)

    private val content: PreviewContentView? = root.findViewById(R.id.preview_content)

    /** Entering slides the bars off and gives the preview the whole page; leaving undoes it. */
    fun createFullscreenAnimator(enter: Boolean): AnimatorSet {
        val title = root.titleLayout
        val bottom = root.bottomBarLayout
        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(title, View.TRANSLATION_Y, if (enter) -title.height.toFloat() else 0f),
            ObjectAnimator.ofFloat(bottom, View.TRANSLATION_Y, if (enter) bottom.height.toFloat() else 0f)
        )
        set.duration = DURATION
        set.interpolator = interpolator
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                if (!enter) {
                    title.visibility = View.VISIBLE
                    bottom.visibility = View.VISIBLE
                    setContentFullscreen(false)
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                if (enter) {
                    title.visibility = View.INVISIBLE
                    bottom.visibility = View.INVISIBLE
                    setContentFullscreen(true)
                } else {
                    title.setBackgroundColor(root.context.getColor(R.color.title_background))
                    bottom.setBackgroundColor(root.context.getColor(R.color.bottom_bar_background))
                }
            }
        })
        return set
    }

    private fun setContentFullscreen(fullscreen: Boolean) {
        val view = content ?: return
        if (fullscreen) {
            if (!root.fullscreenChildIds.contains(view.id)) root.fullscreenChildIds.add(view.id)
            view.bringToFront()
        } else {
            root.fullscreenChildIds.remove(view.id)
        }
        (view.layoutParams as? PreviewRootView.LayoutParams)?.setFullscreen(fullscreen)
        root.requestLayout()
    }

    /** Over a fullscreen preview the bars slide in on a dark veil, and out again. */
    fun createTitleAnimator(show: Boolean): AnimatorSet {
        val title = root.titleLayout
        val bottom = root.bottomBarLayout
        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(title, View.TRANSLATION_Y, if (show) -title.height.toFloat() else 0f, if (show) 0f else -title.height.toFloat()),
            ObjectAnimator.ofFloat(bottom, View.TRANSLATION_Y, if (show) bottom.height.toFloat() else 0f, if (show) 0f else bottom.height.toFloat())
        )
        set.duration = DURATION
        set.interpolator = interpolator
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                if (show) {
                    title.setBackgroundColor(BAR_VEIL)
                    bottom.setBackgroundColor(BAR_VEIL)
                    title.visibility = View.VISIBLE
                    bottom.visibility = View.VISIBLE
                    title.bringToFront()
                    bottom.bringToFront()
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!show) {
                    title.setBackgroundColor(Color.TRANSPARENT)
                    bottom.setBackgroundColor(Color.TRANSPARENT)
                    title.visibility = View.INVISIBLE
                    bottom.visibility = View.INVISIBLE
                    content?.bringToFront()
                }
            }
        })
        return set
    }

    /** The remote phone's navigation keys fade in or out under the preview. */
    fun createNavBarAnimator(show: Boolean): Animator {
        val navBar: View = content?.navBarView ?: root.findViewById(R.id.nav_bar)
        val animator = ObjectAnimator.ofFloat(navBar, View.ALPHA, if (show) 0f else 1f, if (show) 1f else 0f)
        animator.duration = DURATION
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                if (show) navBar.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!show) navBar.visibility = View.GONE
                root.requestLayout()
            }
        })
        return animator
    }

    /** The guide that shows a pull-down from the top edge brings the bars back: the hint drops twice. */
    fun createPullDownAnimator(context: Context): AnimatorSet {
        val hint: View = root.findViewById(R.id.pull_down_background)
        val distance = PULL_DISTANCE_DP * context.resources.displayMetrics.density
        val drops = (0 until 2).map {
            ObjectAnimator.ofFloat(hint, View.TRANSLATION_Y, -distance, 0f, -distance).apply {
                duration = PULL_DURATION
                interpolator = this@PreviewAnimator.interpolator
            }
        }
        return AnimatorSet().apply {
            playSequentially(drops)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    hint.translationY = 0f
                    hint.visibility = View.GONE
                }
            })
        }
    }

    companion object {
        private const val DURATION = 300L
        private const val PULL_DURATION = 900L
        private const val PULL_DISTANCE_DP = 48f
        private const val BAR_VEIL = 0xB3000000.toInt()
    }
}
