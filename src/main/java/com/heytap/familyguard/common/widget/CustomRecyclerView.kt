/*
 * A percent-width RecyclerView that decides, per gesture, whether its parent may intercept
 * touches. ACTION_DOWN records the start point and blocks interception. Each move compares travel
 * against the paging touch slop: a mostly horizontal drag releases the parent, unless a vertical
 * drag was already seen in that gesture.
 */
package com.heytap.familyguard.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.coui.appcompat.grid.COUIPercentWidthRecyclerView
import kotlin.math.abs

open class CustomRecyclerView : COUIPercentWidthRecyclerView {

    private var mTouchSlop = 0
    /**
     * Set once a move in the current gesture goes vertically past the slop; reset on ACTION_DOWN.
     */
    private var mIsUnableDrag = false
    private var mActivePointerId = 0
    private var mInitialMotionX = 0f
    private var mLastMotionX = 0f
    private var mInitialMotionY = 0f
    private var mLastMotionY = 0f

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mTouchSlop = ViewConfiguration.get(context).scaledPagingTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        mTouchSlop = ViewConfiguration.get(context).scaledPagingTouchSlop
    }

    constructor(context: Context) : super(context) {
        mTouchSlop = ViewConfiguration.get(context).scaledPagingTouchSlop
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                mActivePointerId = ev.getPointerId(0)
                mInitialMotionX = ev.x
                mLastMotionX = mInitialMotionX
                mInitialMotionY = ev.y
                mLastMotionY = mInitialMotionY
                this.parent.requestDisallowInterceptTouchEvent(true)
                mIsUnableDrag = false
            }
            MotionEvent.ACTION_MOVE -> {
                val activePointerIndex = ev.findPointerIndex(mActivePointerId)
                // The tracked pointer is gone, so tracking switches to the first pointer and this
                // move is dispatched unchanged.
                if (activePointerIndex == -1) {
                    mActivePointerId = ev.getPointerId(0)
                    return super.dispatchTouchEvent(ev)
                } else {
                    val x = ev.getX(activePointerIndex)
                    val y = ev.getY(activePointerIndex)
                    val pageOffsetX = x - mLastMotionX
                    // Horizontal travel is measured from mLastMotionX, which is re-based below,
                    // while vertical travel is always measured from the gesture's start.
                    val pageOffsetY = y - mInitialMotionY
                    val absX = abs(pageOffsetX)
                    val absY = abs(pageOffsetY)
                    // A mostly horizontal drag is handed to the parent unless a vertical drag already started.
                    if (absX > mTouchSlop && absX * 0.5f > absY) {
                        this.parent.requestDisallowInterceptTouchEvent(false)
                        mLastMotionY = y
                        // Re-bases the horizontal origin just past the slop: with a start of 100
                        // and a slop of 16, a move to 140 sets it to 116, so a next move at 150
                        // measures 34.
                        mLastMotionX = if (pageOffsetX > 0f) mInitialMotionX + mTouchSlop else mInitialMotionX - mTouchSlop
                        if (!mIsUnableDrag) {
                            // The move is not passed to super, so the list does not handle it
                            // while the parent may take over.
                            return false
                        }
                        this.parent.requestDisallowInterceptTouchEvent(true)
                    } else if (absY > mTouchSlop) {
                        this.parent.requestDisallowInterceptTouchEvent(true)
                        mIsUnableDrag = true
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
