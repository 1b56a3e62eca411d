/*
 * Queues row additions, removals and moves on the RecyclerView's calls and runs them in three
 * waves: removals at once, moves after the removal time, additions after removals and moves.
 * Pending lists hold queued rows; running lists hold rows whose view animators have started, and
 * each finished or cancelled animation calls dispatchFinishedWhenDone, which reports the end once
 * every list is empty. endAnimation and endAnimations flush queued work straight to its finished
 * state and cancel running animators, whose end listeners then do the bookkeeping.
 */
package com.heytap.familyguard.groupmanager.item

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * Item animator that fades rows in and out and slides moved rows, with an interpolator per kind
 * ([TYPE_ADD], [TYPE_CHANGE], [TYPE_REMOVE], [TYPE_MOVE]). Subclasses replace the removal with
 * [animateRemoveImpl] and say when moves start with [moveAnimationPost].
 */
open class BaseItemAnimator : SimpleItemAnimator() {

    /**
     * Indexes into the interpolator array of four; any other type passed to setInterpolator throws
     * ArrayIndexOutOfBoundsException.
     */
    companion object {
        const val TYPE_ADD = 0
        const val TYPE_CHANGE = 1
        const val TYPE_REMOVE = 2
        const val TYPE_MOVE = 3
    }

    /**
     * The from point already includes the view's translation at queue time, so a row caught
     * mid-move continues from where it is drawn.
     */
    private class MoveInfo(val holder: RecyclerView.ViewHolder, val fromX: Int, val fromY: Int, val toX: Int, val toY: Int)

    /**
     * Entries stay null until setInterpolator fills them, and that null is what the animators are
     * handed.
     */
    private val interpolators = arrayOfNulls<TimeInterpolator>(4)
    /**
     * Queued by the animate calls and emptied by runPendingAnimations; the three lists after them
     * hold rows whose animators are running.
     */
    private val pendingRemovals = ArrayList<RecyclerView.ViewHolder>()
    private val pendingAdditions = ArrayList<RecyclerView.ViewHolder>()
    private val pendingMoves = ArrayList<MoveInfo>()
    private val addAnimations = ArrayList<RecyclerView.ViewHolder>()
    private val moveAnimations = ArrayList<RecyclerView.ViewHolder>()

    /** Removals running now; an [animateRemoveImpl] adds its holder and takes it out when done. */
    protected val mRemoveAnimations = ArrayList<RecyclerView.ViewHolder>()

    fun setInterpolator(interpolator: TimeInterpolator?, type: Int) {
        interpolators[type] = interpolator
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder?): Boolean {
        // A null holder is refused with false, so nothing is queued for it.
        holder ?: return false
        // Finishes anything still queued or running for this holder before it is queued again.
        endAnimation(holder)
        pendingRemovals.add(holder)
        return true
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        // Hidden now so the row does not show before its delayed fade-in starts.
        holder.itemView.alpha = 0f
        pendingAdditions.add(holder)
        return true
    }

    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        val view = holder.itemView
        // Read before endAnimation, which zeroes the translation of a queued move. Example: fromY
        // 100 with translationY -20 gives startY 80; toY 200 gives deltaY 120.
        val startX = fromX + view.translationX.toInt()
        val startY = fromY + view.translationY.toInt()
        endAnimation(holder)
        val deltaX = toX - startX
        val deltaY = toY - startY
        // No distance to cover: the move is reported finished at once and false tells the
        // RecyclerView nothing will run.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder)
            return false
        }
        // Layout has already placed the view at its target; shifting it back by the delta draws it
        // at the start, and the move animates translation back to 0, e.g. -120 to 0.
        view.translationX = -deltaX.toFloat()
        view.translationY = -deltaY.toFloat()
        pendingMoves.add(MoveInfo(holder, startX, startY, toX, toY))
        return true
    }

    /**
     * A row that keeps its holder only moves; a replaced holder is swapped at once.
     */
    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder?,
        fromLeft: Int, fromTop: Int, toLeft: Int, toTop: Int
    ): Boolean {
        if (oldHolder === newHolder) {
            return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop)
        }
        // With two different holders nothing is animated: the old one is reported finished, then
        // the new one if present.
        dispatchChangeFinished(oldHolder, true)
        newHolder?.let { dispatchChangeFinished(it, false) }
        return false
    }

    override fun runPendingAnimations() {
        val removals = pendingRemovals.isNotEmpty()
        val moves = pendingMoves.isNotEmpty()
        val additions = pendingAdditions.isNotEmpty()
        if (!removals && !moves && !additions) return
        // Removals start right away; the list is cleared only after each has been handed to
        // animateRemoveImpl.
        pendingRemovals.forEach { animateRemoveImpl(it) }
        pendingRemovals.clear()
        if (moves) {
            // Copied before clearing because the runnable may run later, after new moves have been
            // queued.
            val list = ArrayList(pendingMoves)
            pendingMoves.clear()
            val mover = Runnable { list.forEach { animateMoveImpl(it) } }
            // Moves wait for the removals so rows slide into freed space; list[0] exists because
            // moves is true.
            if (removals) moveAnimationPost(list[0].holder.itemView, mover, removeDuration) else mover.run()
        }
        if (additions) {
            val list = ArrayList(pendingAdditions)
            pendingAdditions.clear()
            val adder = Runnable { list.forEach { animateAddImpl(it) } }
            // Additions wait for both earlier waves: with removeDuration 120 and moveDuration 250
            // they start after 370 ms, or after 250 ms when only moves ran.
            val delay = (if (removals) removeDuration else 0L) + (if (moves) moveDuration else 0L)
            if (removals || moves) ViewCompat.postOnAnimationDelayed(list[0].itemView, adder, delay) else adder.run()
        }
    }

    protected open fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        val animation = view.animate()
        // Registered before start so isRunning counts the removal from the moment it begins.
        mRemoveAnimations.add(holder)
        animation.setDuration(removeDuration).alpha(0f)
            .setInterpolator(interpolators[TYPE_REMOVE])
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    dispatchRemoveStarting(holder)
                }

                override fun onAnimationEnd(animator: Animator) {
                    // The view keeps its property animator, so the listener is cleared to stop it
                    // firing for a later animation of the same view.
                    animation.setListener(null)
                    // Restores full opacity so the view is visible when it is reused for another
                    // row.
                    view.alpha = 1f
                    dispatchRemoveFinished(holder)
                    mRemoveAnimations.remove(holder)
                    dispatchFinishedWhenDone()
                }
            }).start()
    }

    /**
     * Runs [runnable], which starts the pending moves, after [delay] ms (the removals' time).
     */
    protected open fun moveAnimationPost(itemView: View, runnable: Runnable, delay: Long) {
        ViewCompat.postOnAnimationDelayed(itemView, runnable, delay)
    }

    private fun animateMoveImpl(info: MoveInfo) {
        val holder = info.holder
        val view = holder.itemView
        val animation = view.animate()
        moveAnimations.add(holder)
        animation.translationX(0f).translationY(0f).setDuration(moveDuration)
            .setInterpolator(interpolators[TYPE_MOVE])
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    dispatchMoveStarting(holder)
                }

                // A cancelled move snaps to its final place; onAnimationEnd still runs afterwards
                // and does the bookkeeping.
                override fun onAnimationCancel(animator: Animator) {
                    view.translationX = 0f
                    view.translationY = 0f
                }

                override fun onAnimationEnd(animator: Animator) {
                    animation.setListener(null)
                    dispatchMoveFinished(holder)
                    moveAnimations.remove(holder)
                    dispatchFinishedWhenDone()
                }
            }).start()
    }

    private fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        val animation = view.animate()
        addAnimations.add(holder)
        animation.alpha(1f).setDuration(addDuration)
            .setInterpolator(interpolators[TYPE_ADD])
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    dispatchAddStarting(holder)
                }

                // A cancelled fade-in leaves the row fully visible instead of half transparent.
                override fun onAnimationCancel(animator: Animator) {
                    view.alpha = 1f
                }

                override fun onAnimationEnd(animator: Animator) {
                    animation.setListener(null)
                    dispatchAddFinished(holder)
                    addAnimations.remove(holder)
                    dispatchFinishedWhenDone()
                }
            }).start()
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        val view = item.itemView
        // Cancelling a running animator fires its end listener, which reports that animation
        // finished and drops it from the running list.
        view.animate().cancel()
        // The predicate also undoes the translation and reports the move finished for each queued
        // move of this holder that it removes.
        pendingMoves.removeAll { info ->
            (info.holder === item).also {
                if (it) {
                    view.translationX = 0f
                    view.translationY = 0f
                    dispatchMoveFinished(item)
                }
            }
        }
        if (pendingRemovals.remove(item)) {
            // A queued removal has not faded yet, but alpha is reset anyway so the view is fully
            // opaque when reused.
            view.alpha = 1f
            dispatchRemoveFinished(item)
        }
        if (pendingAdditions.remove(item)) {
            view.alpha = 1f
            dispatchAddFinished(item)
        }
        dispatchFinishedWhenDone()
    }

    /**
     * True while anything is queued or has started and not yet finished.
     */
    override fun isRunning(): Boolean =
        pendingRemovals.isNotEmpty() || pendingAdditions.isNotEmpty() || pendingMoves.isNotEmpty() ||
            mRemoveAnimations.isNotEmpty() || addAnimations.isNotEmpty() || moveAnimations.isNotEmpty()

    override fun endAnimations() {
        // Queued moves jump to their end places and are reported finished without animating.
        pendingMoves.forEach {
            it.holder.itemView.translationX = 0f
            it.holder.itemView.translationY = 0f
            dispatchMoveFinished(it.holder)
        }
        pendingMoves.clear()
        pendingRemovals.forEach { dispatchRemoveFinished(it) }
        pendingRemovals.clear()
        pendingAdditions.forEach {
            it.itemView.alpha = 1f
            dispatchAddFinished(it)
        }
        pendingAdditions.clear()
        // Copied into one list first because each cancel runs an end listener that removes its
        // holder from these same lists while they would be iterated.
        ArrayList<RecyclerView.ViewHolder>().apply {
            addAll(mRemoveAnimations)
            addAll(addAnimations)
            addAll(moveAnimations)
        }.forEach { it.itemView.animate().cancel() }
        // Checks once more in case no running animations were left to cancel and report the end.
        dispatchFinishedWhenDone()
    }

    /**
     * Tells the RecyclerView that all animations are over once nothing runs or waits.
     */
    protected fun dispatchFinishedWhenDone() {
        // Each finishing animation calls this, so dispatchAnimationsFinished fires once the last
        // queued or running entry is gone.
        if (!isRunning) {
            dispatchAnimationsFinished()
        }
    }
}
