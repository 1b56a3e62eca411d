/*
 * Base holder for member detail cards that animates a card when it is selected and when it is
 * dropped. The init block reads a scale value from a resource and then builds two animator sets,
 * both of which capture that scale. onItemSelected raises the elevation and scales the card toward
 * that value, and onItemDrop reverses this and fires haptic feedback at the end. Each of the two
 * methods first ends the other set if it is still running, so the two never animate the same
 * properties at once.
 */
package com.heytap.familyguard.member.data

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.TypedValue
import android.view.View
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.account.R

abstract class MemberCommonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        private const val MAX_ELEVATION = 16.0f
        private const val SELECT_ANIMATION_DURATION = 300L
        private const val DROP_ANIMATION_DURATION = 400L
        private const val GRANULAR_SHORT_VIBRATE = 302
    }

    private val mScale: Float
    private var mDropAnimator: AnimatorSet? = null
    private var mSelectedAnimator: AnimatorSet? = null

    init {
        val typedValue = TypedValue()
        itemView.resources.getValue(R.dimen.my_view_item_scale, typedValue, true)
        // mScale must be assigned before initAnimators runs, because both sets use it as an end
        // point when they are built.
        mScale = typedValue.float
        initAnimators()
    }

    private fun initAnimators() {
        initSelectAnimator()
        initDropAnimator()
    }

    private fun initDropAnimator() {
        // Drop set: scale goes from mScale to 1.0 and elevation from 16 to 0, all together over
        // 400 ms with one interpolator set on the AnimatorSet.
        val animatorX = ObjectAnimator.ofFloat(itemView, "scaleX", mScale, 1.0f)
        val animatorY = ObjectAnimator.ofFloat(itemView, "scaleY", mScale, 1.0f)
        val animatorEle = ObjectAnimator.ofFloat(itemView, "elevation", MAX_ELEVATION, 0.0f)
        mDropAnimator = AnimatorSet()
        mDropAnimator!!.duration = DROP_ANIMATION_DURATION
        mDropAnimator!!.interpolator = PathInterpolatorCompat.create(0.15f, 0.0f, 0.0f, 1.0f)
        mDropAnimator!!.play(animatorX)?.with(animatorY)?.with(animatorEle)
        mDropAnimator!!.addListener(object : AnimatorListenerAdapter() {

            // Feedback fires whenever the drop set ends, including when onItemSelected ends it
            // early through end().
            override fun onAnimationEnd(animation: Animator) {
                itemView.performHapticFeedback(GRANULAR_SHORT_VIBRATE, 0)
            }
        })
    }

    private fun initSelectAnimator() {
        // Select set: each child has its own 300 ms duration and interpolator, and the elevation
        // uses a different curve from the two scale animators.
        val animatorEle = ObjectAnimator.ofFloat(itemView, "elevation", 0.0f, MAX_ELEVATION)
        animatorEle.duration = SELECT_ANIMATION_DURATION
        animatorEle.interpolator = PathInterpolatorCompat.create(0.4f, 0.0f, 0.2f, 1.0f)

        val animatorX = ObjectAnimator.ofFloat(itemView, "scaleX", 1.0f, mScale)
        animatorX.duration = SELECT_ANIMATION_DURATION
        animatorX.interpolator = PathInterpolatorCompat.create(0.15f, 0.0f, 0.0f, 1.0f)
        val animatorY = ObjectAnimator.ofFloat(itemView, "scaleY", 1.0f, mScale)
        animatorY.duration = SELECT_ANIMATION_DURATION
        animatorY.interpolator = PathInterpolatorCompat.create(0.15f, 0.0f, 0.0f, 1.0f)

        mSelectedAnimator = AnimatorSet()
        mSelectedAnimator!!.play(animatorX)?.with(animatorY)?.with(animatorEle)
    }

    /**
     * The base returns true for every card; subclasses may override it.
     */
    open fun isMoveAble(): Boolean {
        return true
    }

    // figure drop
    fun onItemDrop() {
        // Ending a running select set moves the card to mScale and elevation 16, which are exactly
        // the drop set's start values, so the drop continues smoothly from there.
        if (mSelectedAnimator != null && mSelectedAnimator?.isRunning!!) {
            mSelectedAnimator?.end()
        }
        mDropAnimator?.start()
    }

    // figure select
    fun onItemSelected() {
        // Ending a running drop set triggers its end listener, so haptic feedback fires just
        // before the selection starts.
        if (mDropAnimator != null && mDropAnimator?.isRunning!!) {
            mDropAnimator?.end()
        }
        mSelectedAnimator?.start()
    }
}
