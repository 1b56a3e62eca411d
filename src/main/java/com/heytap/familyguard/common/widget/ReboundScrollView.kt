/*
 * Lets the single child of a NestedScrollView be dragged past the top or bottom edge and springs
 * it back on release. On ACTION_DOWN, dispatchTouchEvent records which pulls are allowed and asks
 * the registered conflict interceptors whether the touch belongs to another view. On ACTION_MOVE
 * it shifts the child by a fifth of the finger distance, measured from the rect saved in onLayout.
 * On ACTION_UP or ACTION_CANCEL it calls the release listener, and boundBack animates the child
 * back to that rect. contentView is set only in onFinishInflate; without it, every touch goes
 * straight to the parent class.
 */
package com.heytap.familyguard.common.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import androidx.core.widget.NestedScrollView
import com.heytap.familyguard.common.log.OppoLog

class ReboundScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyle: Int = 0
) : NestedScrollView(context, attrs, defStyle) {

    private var contentView: View? = null // the ScrollView's child view

    // Cursor Y pixels
    private var startY = 0f
    /**
     * Child bounds from the last layout; both the drag offset and the rebound target are measured
     * from this rect.
     */
    private val originalRect = Rect()
    /**
     * Child top at ACTION_DOWN; when it is nonzero, dispatchTouchEvent consumes the event without
     * passing it to the scroll view.
     */
    private var startTop = 0
    private var canPullDown = false
    private var canPullUp = false
    /**
     * Set once a drag has moved the child, so boundBack only acts after a real drag.
     */
    private var isMoved = false
    private var onActionDown: ((Boolean, MotionEvent) -> Unit)? = null
    private var canReboundScroll = true

    /**
     * True when an interceptor claimed the current gesture, which blocks dragging; it is
     * reassigned on ACTION_DOWN only while interceptors are registered.
     */
    private var isConflict = false

    private var mConflictRect : Rect? = null

    private var mConflictViewInterceptors: ArrayList<ScrollConflictViewIntercepter>? = null

    /**
     * Animate the content view back to its original position
     */
    private fun boundBack() {
        if (!isMoved) {
            return
        }
        // If originalRect.top is 0 and the child was dragged to top 40, the child is laid out back
        // at 0 and drawn 40 px lower, moving to 0 over 200 ms.
        val anim = TranslateAnimation(
            0.0f, 0.0f,
            contentView!!.top.toFloat(), originalRect.top.toFloat()
        )
        anim.interpolator = LinearInterpolator()
        anim.duration = ANIM_TIME.toLong()
        contentView!!.startAnimation(anim)
        // set a animation to original
        contentView!!.layout(
            originalRect.left, originalRect.top, originalRect.right,
            originalRect.bottom
        )
        canPullDown = false
        canPullUp = false
        isMoved = false
    }

    fun addScrollConflictViewInterceptor(scrollConflictViewController: ScrollConflictViewIntercepter) {
        if (mConflictViewInterceptors == null) {
            mConflictViewInterceptors = ArrayList()
        }
        mConflictViewInterceptors?.add(scrollConflictViewController)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (contentView == null) {
            // if have not child view, no action;
            return super.dispatchTouchEvent(ev)
        }
        if (!canReboundScroll) {
            return super.dispatchTouchEvent(ev)
        }
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startTop = contentView!!.top
                // Both flags are fixed for the whole gesture; scrolling during the gesture does
                // not change them.
                canPullDown = isCanPullDown
                canPullUp = isCanPullUp
                startY = ev.y
                if (mConflictRect == null) {
                    mConflictRect = Rect()
                } else{
                    mConflictRect!!.setEmpty()
                }
                mConflictViewInterceptors?.let {
                    for (interceptor in it) {
                        // The first interceptor that returns true wins, and later ones are not
                        // asked.
                        isConflict = interceptor.onScrollConflictViewTouchEvent(ev, mConflictRect!!)
                        if (isConflict) {
                            break
                        }
                    }
                }
            }

            /*
             * During the finger movement, the content view is moved by a fraction
             * of the finger's distance
             */
            MotionEvent.ACTION_MOVE -> {
                OppoLog.d(
                        TAG,
                        "canPullDown: $canPullDown, canPullUp: $canPullUp"
                )
                // Distance is measured from the down point, not from the last move, so the layout
                // offset is absolute for each move event.
                val deltaY = (ev.y - startY).toInt()
                var shouldMove = false
                if (canPullDown && deltaY > 0) {
                    shouldMove = true
                } else if (canPullUp && deltaY < 0) {
                    shouldMove = true
                }

                if (shouldMove && !isConflict){//we should not intercept touch event if touch is focused to child view.
                    // A 100 px downward drag lays the child out 20 px below its saved rect; an
                    // upward drag gives a negative offset.
                    val residueHeight = (deltaY * MOVE_FACTOR).toInt()
                    contentView!!.layout(
                        originalRect.left, originalRect.top + residueHeight,
                        originalRect.right, originalRect.bottom + residueHeight
                    )
                    isMoved = true
                }
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                val onActionDown = onActionDown
                // The Boolean is true when the finger ended above the point where it went down.
                onActionDown?.invoke(ev.y < startY, ev)
                boundBack()
            }
            else -> {
            }
        }
        // If the child was already offset at ACTION_DOWN, the scroll view gets no events for that
        // gesture; otherwise it scrolls as usual alongside the drag.
        return if (startTop == 0) {
            super.dispatchTouchEvent(ev)
        } else {
            true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Interceptors are dropped on detach, so they must be added again after the view is
        // reattached.
        mConflictViewInterceptors?.clear() ?: return
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount > 0) {
            contentView = getChildAt(0)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Save the content view's original position, the reference location when moving and
        // when reset
        if (contentView != null) {
            originalRect.set(
                contentView!!.left, contentView!!.top, contentView!!.right,
                contentView!!.bottom
            )
        }
    }

    /**
     * True at the top, or whenever the child is shorter than the view height plus scrollY; for
     * example, a 500 px child in an 800 px view gives 500 < 800.
     */
    private val isCanPullDown: Boolean
        /**
         * Judge whether the ScrollView is at the top of the position
         *
         * @return top is true; and not at the top of the state, by returning false
         */
        get() = scrollY == 0 || contentView!!.height < height + scrollY

    /**
     * With a 500 px child in an 800 px view at scrollY 0, this gives 500 <= 800, so short content
     * can be pulled both ways.
     */
    private val isCanPullUp: Boolean
        /**
         * @return true when scrolled to the bottom, otherwise false
         */
        get() = contentView!!.height <= height + scrollY

    fun addOnActionDownListener(action: (Boolean, MotionEvent) -> Unit) {
        // Only one listener is kept, and a later call replaces it. It is called on ACTION_UP and
        // ACTION_CANCEL, not on ACTION_DOWN.
        this.onActionDown = action
    }

    fun setReboundScrollEnable(canReboundScroll: Boolean) {
        // When false, touches go straight to NestedScrollView, and a drag already in progress is
        // not sprung back.
        this.canReboundScroll = canReboundScroll
    }

    companion object {
        private const val TAG = "ReboundScrollView"
        private const val ANIM_TIME = 200
        private const val MOVE_FACTOR = 0.2f
    }

    /**
     * Asked on each ACTION_DOWN; returning true keeps the rebound drag from moving the child for
     * that gesture.
     */
    interface ScrollConflictViewIntercepter {
        /**
         * @param event event one
         * @param conflictRect which area we hold
         */
        fun onScrollConflictViewTouchEvent(event : MotionEvent, conflictRect: Rect) : Boolean
    }
}
