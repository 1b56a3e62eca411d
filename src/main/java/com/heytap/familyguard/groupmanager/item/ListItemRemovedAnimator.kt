/*
 * Animates RecyclerView item removal by fading the item out while sliding it by an offset held on
 * its DragSelectRecyclerAdapter.ViewHolder. On removal, the holder is queued in mRemoveAnimations
 * and two ViewPropertyAnimator runs start: a fade and a translation. When the slide ends, the view
 * and the stored coordinates are reset and BaseItemAnimator is told the removal finished.
 */
package com.heytap.familyguard.groupmanager.item

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.PathInterpolator
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.annotation.Keep

/**
 * @Desc: 重写列表移除动画效果
 *
 **/
class ListItemRemovedAnimator : BaseItemAnimator() {

    @Keep
    companion object {
        //自定义插值器
        private val defaultPathInterpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)
    }

    /**
     * Fade length; at 180 ms against the 333 ms slide, the item is invisible before it stops
     * moving.
     */
    var alphaChangeDuration: Long

    init {
        setInterpolator(defaultPathInterpolator, 2)
        setInterpolator(defaultPathInterpolator, 3)
        removeDuration = 333L
        moveDuration = 333L
        alphaChangeDuration = 180L
        // With change animations off, RecyclerView reuses the same ViewHolder for item changes
        // instead of cross-fading two.
        supportsChangeAnimations = false
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder?): Boolean {
        holder?.setIsRecyclable(true)
        return super.animateRemove(holder)
    }

    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        val animation = view.animate()
        // Holders of other types get no offset and only fade.
        val viewHolder = holder as? DragSelectRecyclerAdapter.ViewHolder
        var dx = 0
        if (viewHolder != null) {
            // For example, fromLeft 40 and toLeft 120 give dx 80, so the item slides 80 px right.
            dx = (viewHolder.toLeft - viewHolder.fromLeft)
        }
        var dy = 0
        if (viewHolder != null) {
            dy = (viewHolder.toTop - viewHolder.fromTop)
        }

        // Tracked here so dispatchFinishedWhenDone sees a removal still running until the slide
        // ends.
        mRemoveAnimations.add(holder)
        animation.setDuration(alphaChangeDuration).alpha(0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                animation.setListener(null)
                view.alpha = 1f
            }
        }).start()

        animation.setDuration(removeDuration)
            .translationX(dx.toFloat())
            .translationY(dy.toFloat())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    dispatchRemoveStarting(holder)
                }

                override fun onAnimationEnd(animator: Animator) {
                    animation.setListener(null)
                    // Restore the view so a recycled holder reappears at full opacity with no
                    // offset.
                    view.translationX = 0f
                    view.translationY = 0f
                    view.alpha = 1f
                    if (viewHolder != null) {
                        // Zeroed so a later removal without fresh coordinates computes a zero
                        // offset.
                        viewHolder.fromLeft = 0
                        viewHolder.fromTop = 0
                        viewHolder.toLeft = 0
                        viewHolder.toTop = 0
                    }
                    dispatchRemoveFinished(holder)
                    mRemoveAnimations.remove(holder)
                    dispatchFinishedWhenDone()
                }
            }).start()
    }

    override fun moveAnimationPost(itemView: View, runnable: Runnable, delay: Long) {
        // Posts on the next animation frame; the given delay is not applied.
        ViewCompat.postOnAnimationDelayed(itemView, runnable, 0L)
    }
}
