/*
 * Drives vertical drag-to-reorder for member detail cards, and swipes are turned off. Long-press
 * dragging is allowed only while longPressEnabled is set. onSelectedChanged remembers the dragged
 * MemberCommonViewHolder and calls onItemSelected on it, then onItemDrop when the gesture ends.
 * onMove refuses targets that report they cannot move and forwards accepted moves to
 * MemberDetailItemAdapter.onItemMove. chooseDropTarget picks the candidate the dragged card has
 * passed by the widest margin in its direction of travel.
 */
package com.heytap.familyguard.member.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.member.data.MemberCommonViewHolder
import androidx.annotation.Keep

class SortItemTouchHelperCallback(val adapter: MemberDetailItemAdapter) :
    ItemTouchHelper.Callback() {

    /**
     * Last holder that started a drag; it is not cleared on drop, so it keeps pointing at that
     * holder until the next selection.
     */
    private var mSelectedViewHolder: MemberCommonViewHolder? = null

    /**
     * Read by isLongPressDragEnabled, so changing it turns long-press dragging on or off for later
     * presses.
     */
    var longPressEnabled: Boolean = false

    @Keep
    companion object {
        const val TAG = "SortItemTouchHelperCallback"
    }

    override fun chooseDropTarget(
        selected: RecyclerView.ViewHolder,
        dropTargets: MutableList<RecyclerView.ViewHolder>,
        curX: Int,
        curY: Int
    ): RecyclerView.ViewHolder? {
        // right and bottom are the dragged view's edges at its drag position (curX, curY); dx and
        // dy compare that position with its laid-out place to find the direction of travel.
        val right = curX + selected.itemView.width
        val bottom = curY + selected.itemView.height
        var winner: RecyclerView.ViewHolder? = null
        // Starting at -1 lets the first qualifying target win; a later target wins only with a
        // strictly larger score.
        var winnerScore = -1
        val dx = curX - selected.itemView.left
        val dy = curY - selected.itemView.top
        val targetsSize = dropTargets.size
        for (i in 0 until targetsSize) {
            val target = dropTargets[i]
            // Moving right: the target qualifies when its right edge lies right of the dragged
            // view's laid-out place and the dragged right edge has passed it.
            if (dx > 0) {
                val diff = target.itemView.right - right
                if (diff < 0 && target.itemView.right > selected.itemView.right) {
                    val score = Math.abs(diff)
                    if (score > winnerScore) {
                        winnerScore = score
                        winner = target
                    }
                }
            }
            if (dx < 0) {
                val diff = target.itemView.left - curX
                if (diff > 0 && target.itemView.left < selected.itemView.left) {
                    val score = Math.abs(diff)
                    if (score > winnerScore) {
                        winnerScore = score
                        winner = target
                    }
                }
            }
            // Moving up: the target's vertical midpoint must lie above the dragged view's laid-out
            // top, and the dragged top must have risen above that midpoint. Example: target top
            // 100 and height 80 give midpoint 140; with curY 120 and laid-out top 200, the diff is
            // 20 and the score is 20.
            if (dy < 0) {
                val diff = target.itemView.top + target.itemView.height / 2 - curY
                if (diff > 0 && target.itemView.top + target.itemView.height / 2 < selected.itemView.top) {
                    val score = Math.abs(diff)
                    if (score > winnerScore) {
                        winnerScore = score
                        winner = target
                    }
                }
            }
            // Moving down mirrors the upward case, testing the dragged bottom edge against the
            // target's midpoint.
            if (dy > 0) {
                val diff = target.itemView.bottom - target.itemView.height / 2 - bottom
                if (diff < 0 && target.itemView.bottom - target.itemView.height / 2 > selected.itemView.bottom) {
                    val score = Math.abs(diff)
                    if (score > winnerScore) {
                        winnerScore = score
                        winner = target
                    }
                }
            }
        }
        // Null means no swap at this drag position.
        return winner

    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        OppoLog.i(TAG, "onMove $viewHolder $target")
        // Targets that are not MemberCommonViewHolder always accept a move; MemberCommonViewHolder
        // targets decide through isMoveAble.
        val supportMove = if (target is MemberCommonViewHolder?) {
            target?.isMoveAble() ?: true
        } else {
            true
        }
        if (!supportMove) {
            OppoLog.i(TAG, "onMove supportMove $supportMove")
            return false
        }

        // haptic feedback type 302, no flags
        mSelectedViewHolder?.itemView?.performHapticFeedback(
            302,
            0
        )
        // Positions are read at this moment; returning true tells ItemTouchHelper the move took
        // place.
        adapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Up and down only; a swipe flag of 0 means no swipe gesture is recognised.
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Only logs, since the movement flags allow no swipes.
        OppoLog.i(TAG, "onSwiped $direction")
    }

    override fun isLongPressDragEnabled(): Boolean {
        return longPressEnabled
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        OppoLog.i(TAG, "onSelectedChanged $actionState")
        // IDLE arrives with a null holder, so the drop goes to the remembered holder; any other
        // state with a MemberCommonViewHolder records that holder and marks it selected.
        when (actionState) {
            ItemTouchHelper.ACTION_STATE_IDLE -> {
                mSelectedViewHolder?.onItemDrop()
            }

            else -> {
                if (viewHolder is MemberCommonViewHolder) {
                    mSelectedViewHolder = viewHolder
                    viewHolder.onItemSelected()
                }
            }
        }
    }
}
