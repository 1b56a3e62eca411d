package com.heytap.familyguard.groupmanager.item

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Touch handling of the member list: taps and long presses on a row, and drag selection — after
 * [startDragSelection] every row the finger moves over takes the state of the first one.
 */
class DragSelectTouchListener(
    context: Context,
    private val recyclerView: RecyclerView,
    private val listener: OnDragSelectListener
) : RecyclerView.OnItemTouchListener {

    interface OnDragSelectListener {
        fun onItemClick(targetView: View?, target: Int, event: MotionEvent, x: Int, y: Int)
        fun onItemLongClick(targetView: View?, target: Int, x: Int, y: Int)

        /**
         * Returns true to take the gesture over (e.g. to start a drag selection).
         */
        fun onItemTouch(targetView: View?, target: Int, event: MotionEvent): Boolean
        fun onSelectChange(start: Int, end: Int, isSelected: Boolean)
    }

    private var dragging = false
    private var startPosition = RecyclerView.NO_POSITION
    private var lastPosition = RecyclerView.NO_POSITION
    private var selectState = false
    private var leftBound = 0
    private var rightBound = Int.MAX_VALUE
    private var boundHeight = Int.MAX_VALUE

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return false
            val position = recyclerView.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) return false
            listener.onItemClick(child, position, e, (e.x - child.left).toInt(), (e.y - child.top).toInt())
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return
            val position = recyclerView.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemLongClick(child, position, (e.x - child.left).toInt(), (e.y - child.top).toInt())
            }
        }
    })

    /**
     * [position] has already taken [isSelected]; rows reached by the drag take it too.
     */
    fun startDragSelection(position: Int, isSelected: Boolean) {
        dragging = true
        startPosition = position
        lastPosition = position
        selectState = isSelected
    }

    /**
     * The strip [left, right) and the list height that a drag selects in: a finger that leaves
     * them selects the row at the nearest point inside.
     */
    fun setDefaultBound(left: Int, right: Int, height: Int) {
        leftBound = left
        rightBound = if (right > left) right else Int.MAX_VALUE
        boundHeight = if (height > 0) height else Int.MAX_VALUE
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (dragging) return true
        val child = rv.findChildViewUnder(e.x, e.y)
        val position = child?.let { rv.getChildAdapterPosition(it) } ?: RecyclerView.NO_POSITION
        if (position != RecyclerView.NO_POSITION && listener.onItemTouch(child, position, e)) {
            return true
        }
        gestureDetector.onTouchEvent(e)
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        if (!dragging) return
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val x = e.x.coerceIn(leftBound.toFloat(), (rightBound - 1).toFloat())
                val y = e.y.coerceIn(0f, (boundHeight - 1).toFloat())
                val child = rv.findChildViewUnder(x, y) ?: return
                val position = rv.getChildAdapterPosition(child)
                if (position != RecyclerView.NO_POSITION && position != lastPosition) {
                    updateRange(position)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    /**
     * Rows now between the start and [position] take the drag state; rows that were covered
     * before and no longer are go back to the other state.
     */
    private fun updateRange(position: Int) {
        val oldLow = minOf(startPosition, lastPosition)
        val oldHigh = maxOf(startPosition, lastPosition)
        val newLow = minOf(startPosition, position)
        val newHigh = maxOf(startPosition, position)
        listener.onSelectChange(newLow, newHigh, selectState)
        if (oldLow < newLow) listener.onSelectChange(oldLow, newLow - 1, !selectState)
        if (oldHigh > newHigh) listener.onSelectChange(newHigh + 1, oldHigh, !selectState)
        lastPosition = position
    }
}
