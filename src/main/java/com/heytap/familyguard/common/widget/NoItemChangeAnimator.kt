/*
 * Runs RecyclerView item animations through a wrapped DefaultItemAnimator but skips change
 * animations. Appearance, disappearance, persistence, pending-run, end and running-state calls are
 * passed straight to the wrapped animator. The wrapped animator reports each finished animation
 * back through this animator's dispatchAnimationFinished. animateChange instead marks its holders
 * finished at once and schedules nothing.
 */
package com.heytap.familyguard.common.widget

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

// 委托给DefaultItemAnimator，但item change时不做动画
class NoItemChangeAnimator : RecyclerView.ItemAnimator() {
    /**
     * Every call except animateChange goes to this DefaultItemAnimator, so its running state and
     * end calls cover appearance, disappearance and move animations; it reports each finished
     * animation through this animator.
     */
    val realAnimator = object : DefaultItemAnimator() {
        override fun onAnimationFinished(viewHolder: RecyclerView.ViewHolder) {
            // Forwarding to the outer animator is needed because RecyclerView listens on the
            // animator it holds, not on the wrapped one, so this is how it learns each holder is
            // done.
            this@NoItemChangeAnimator.dispatchAnimationFinished(viewHolder)
        }
    }

    override fun animateDisappearance(viewHolder: RecyclerView.ViewHolder, preLayoutInfo: ItemHolderInfo, info: ItemHolderInfo?): Boolean {
        return realAnimator.animateDisappearance(viewHolder, preLayoutInfo, info)
    }

    override fun animateAppearance(viewHolder: RecyclerView.ViewHolder, info: ItemHolderInfo?, postLayoutInfo: ItemHolderInfo): Boolean {
        return realAnimator.animateAppearance(viewHolder, info, postLayoutInfo)
    }

    override fun animateChange(oldHolder: RecyclerView.ViewHolder, newHolder: RecyclerView.ViewHolder, preLayoutInfo: ItemHolderInfo, postLayoutInfo: ItemHolderInfo): Boolean {
        // Each holder must be reported finished once; when an item is rebound in place, old and
        // new are the same holder, so the second dispatch is skipped.
        dispatchAnimationFinished(oldHolder)
        if (newHolder !== oldHolder) {
            dispatchAnimationFinished(newHolder)
        }
        // Returning false tells RecyclerView that no animation was scheduled, so it does not need
        // to call runPendingAnimations for this change.
        return false
    }

    override fun animatePersistence(viewHolder: RecyclerView.ViewHolder, preLayoutInfo: ItemHolderInfo, postLayoutInfo: ItemHolderInfo): Boolean {
        return realAnimator.animatePersistence(viewHolder, preLayoutInfo, postLayoutInfo)
    }

    override fun runPendingAnimations() {
        realAnimator.runPendingAnimations()
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        realAnimator.endAnimation(item)
    }

    override fun endAnimations() {
        realAnimator.endAnimations()
    }

    override fun isRunning(): Boolean {
        return realAnimator.isRunning()
    }
}
