/*
 * Adds pull-to-refresh overscroll around one content view: vertical moves the content does not
 * take are damped and turned into a vertical scroll of this layout, which reveals a header above
 * or a footer below. dispatchTouchEvent decides on each move whether the event goes to the child
 * (through dispatchToChild, notForwardToChildView and the EventForwardingHelper) or drives
 * moving(). On release, the layout either settles at the loading threshold or animates back to 0
 * through the Scroller, which computeScroll advances each frame. Refresh and load-more starts go
 * to bounceCallBack and then callBackList, and mLockBoolean stops a start from firing twice until
 * setRefreshCompleted clears it. Unless setBounceHandler (with a content view) and
 * setEventForwardingHelper both receive non-null values, every event takes the plain FrameLayout
 * path.
 */
package com.heytap.familyguard.common.base.ui.refresh

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.Scroller
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.common.log.OppoLog
import kotlin.math.abs

class BounceLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        const val STATUS_PULL_DOWN = -1
        const val STATUS_NORMAL = 0
        const val STATUS_PULL_UP = 1
        private const val TAG = "BounceLayout"
        /**
         * Duration in milliseconds for the release, settle and reset animations;
         * setRefreshCompleted uses its own 500.
         */
        const val SCROLL_DURATION = 417
    }

    /**
     * Pointer index, not id, whose coordinates drive the drag; ACTION_DOWN resets it to 0, and the
     * pointer-down and pointer-up branches move it.
     */
    private var mCurrentPointer = 0
    private var mHeaderLoadingView: BaseLoadingView? = null
    private var mFooterLoadingView: BaseLoadingView? = null
    private var mStatus = 0
    private var mChildContent: View? = null
    private var mIBounceHandler: IBounceHandler? = null
    /**
     * Signed drag offset: positive while the header is pulled down, negative while the footer is
     * pulled up. The layout scrolls to its negation, so scrollY < 0 is the header side and scrollY
     * > 0 is the footer side.
     */
    private var mTotalOffsetY = 0f
    /**
     * Extra listeners; every event goes to bounceCallBack first, then to this list from its last
     * entry to its first.
     */
    private val callBackList = ArrayList<BounceCallBack>()
    /**
     * Divisor applied to finger movement in moving(); at 2.5, with no offset held yet, 10 px of
     * finger travel moves the layout 4 px.
     */
    private var mDampingCoefficient = 2.5f
    private var bounceCallBack: BounceCallBack? = null
    /**
     * Layout height from onSizeChanged; moving() damps harder as the held offset approaches it.
     */
    private var mHeight = 0f
    private var mXDown = 0f
    private var mXMove = 0f
    private var mYDown = 0f
    private var mYLastMove = 0f
    /**
     * Set when a pointer goes down or up, so the next move rebases mCurrentY to the new finger
     * instead of jumping; moving() clears it.
     */
    private var mPointerChange = false
    /**
     * Y of the previous processed move; moving() takes mYMove minus this as the step.
     */
    private var mCurrentY = 0f
    private var mYMove = 0f
    /**
     * scrollY seen at the last check, used to fire startScroll on leaving 0 and endScroll on
     * returning to 0.
     */
    private var scrollOldY = 0
    /**
     * Copied into mAlwaysDispatch when a move is handed to the child; false keeps later moves open
     * to the parent drag.
     */
    private var mIsDispatch = true
    /**
     * dispatchingVertical and dispatchingHorizontal latch the direction dispatchToChild picked for
     * the current gesture; ACTION_DOWN clears both.
     */
    private var dispatchingVertical = false
    private var dispatchingHorizontal = false
    /**
     * True while this layout is dragging. Later moves skip the forwarding checks and computeScroll
     * stops advancing the Scroller; it is cleared on release and in setRefreshCompleted.
     */
    private var mForceDrag = false
    /**
     * Once a move in this gesture goes to the child, later moves stay away from the parent drag
     * unless mForceDrag is already set.
     */
    private var mAlwaysDispatch = false
    /**
     * Whether the header or footer was already refreshing at ACTION_DOWN; if so, moving() lets
     * pushes back toward rest skip the damping coefficient.
     */
    private var mHeaderActionDownInRefreshing = false
    private var mFooterActionDownInRefreshing = false
    private var mScroller: Scroller? = null
    private var forwardingHelper: EventForwardingHelper? = null

    /**
     * Readable from outside, but changed only through disablePullUp(), which also ends any running
     * refresh.
     */
    var disablePullUp: Boolean = false
        private set

    private var disablePullDown: Boolean = false

    /**
     * Pull distance at which the header and footer count as ready to refresh. The setter only
     * reaches loading views that are already set, and it overwrites the footer view's own
     * threshold, so set mFooterDragDistanceThreshold after this one.
     */
    var mDragDistanceThreshold: Int = 0
        set(value) {
            field = value
            mHeaderLoadingView?.setMDragDistanceThreshold(value)
            mFooterLoadingView?.setMDragDistanceThreshold(value)
        }

    /**
     * Footer-only threshold; at 0, ACTION_UP falls back to mDragDistanceThreshold when settling
     * the footer.
     */
    var mFooterDragDistanceThreshold: Int = 0
        set(value) {
            field = value
            mFooterLoadingView?.setMDragDistanceThreshold(value)
        }

    /**
     * Upper bound on |mTotalOffsetY| in moving(); left at 0, every drag clamps to 0 and the layout
     * does not move.
     */
    var mMaxDragDistance = 0

    private var mTouchSlop = 0

    /**
     * When set, a header release past the threshold animates straight back to 0 and fires
     * startRefresh at once, instead of holding the header open.
     */
    var showTips = false

    /**
     * When true, the layout itself never scrolls: drag offsets only reach the loading views,
     * release fires the callbacks without animating, and completion resets offsets directly.
     */
    private var mDisallowBounce = false

    /**
     * Latch set once startRefresh or startLoadingMore has fired; it blocks repeats until
     * setRefreshCompleted.
     */
    private var mLockBoolean = false

    init {
        // A single Scroller with this easing curve drives every release, settle and reset
        // animation.
        mScroller = Scroller(context, PathInterpolator(0.3f, 0f, 0.1f, 1f))
        mTouchSlop = ViewConfiguration.get(context).scaledPagingTouchSlop
    }

    /**
     * Also calls setRefreshCompleted, so toggling this ends any running refresh and starts a
     * return to 0.
     */
    fun disablePullUp(disablePullUp: Boolean) {
        this.disablePullUp = disablePullUp
        setRefreshCompleted()
    }

    fun disablePullDown(disablePullDown: Boolean) {
        this.disablePullDown = disablePullDown
        setRefreshCompleted()
    }

    /**
     * Until the handler, helper and content are all set, the layout behaves as a plain
     * FrameLayout; the !! uses further down rely on this guard.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (forwardingHelper == null || mIBounceHandler == null || mChildContent ==null) {
            return super.dispatchTouchEvent(ev)
        }
        // A return@run inside leaves only this block, so those paths still end in
        // super.dispatchTouchEvent below; only the vertical move path returns early.
        run {
            var resultCache = true
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    OppoLog.d(TAG, "ENTER ACTION_DOWN")
                    dispatchingVertical = false
                    dispatchingHorizontal = false
                    mDownRawX = ev.rawX
                    mDownRawY = ev.rawY
                    mAlwaysDispatch = false
                    mCurrentPointer = 0
                    mYDown = ev.y
                    mXDown = ev.x
                    mYLastMove = ev.y
                    mCurrentY = mYDown
                    // Recorded now so that moving() knows, for the whole gesture, whether a
                    // loading view was already open.
                    mHeaderLoadingView?.let { mHeaderActionDownInRefreshing = it.isRefreshing }
                    mFooterLoadingView?.let { mFooterActionDownInRefreshing = it.isRefreshing }

                }
                MotionEvent.ACTION_MOVE -> {
                    OppoLog.d(TAG, "ENTER ACTION_MOVE $mPointerChange")
                    mYMove = ev.getY(mCurrentPointer)
                    mXMove = ev.getX(mCurrentPointer)
                    // Nothing is decided until the tracked pointer moves beyond the paging touch
                    // slop on either axis; smaller moves fall through to the default dispatch.
                    if (abs(mYMove - mYDown) > mTouchSlop || abs(mXMove - mXDown) > mTouchSlop) {
                        // After a pointer change the step restarts from the new finger, so its
                        // first move gives a delta of 0.
                        if (mPointerChange) {
                            mCurrentY = mYMove
                        }
                        OppoLog.d(TAG, "y offest ${abs(ev.getY(mCurrentPointer) - mYDown)} x offest ${abs(ev.getX(mCurrentPointer) - mXDown)}")
                        // Ties count as vertical; a mainly horizontal move lets ancestors
                        // intercept again and goes to the child normally.
                        if (abs(ev.getY(mCurrentPointer) - mYDown) >= abs(ev.getX(mCurrentPointer) - mXDown)) {
                            if (mYMove != mYDown || mForceDrag) {
                                // This reads as (not forwarded and not always-dispatch) or
                                // mForceDrag, so a drag already under way keeps control even if
                                // the helper would forward now.
                                if (notForwardToChildView(mXDown, mYDown, ev.x, ev.y)
                                    && !mAlwaysDispatch || mForceDrag
                                ) {

                                    // Even within a parent-owned gesture, dispatchToChild can hand
                                    // single moves back once scrollY is at 0; mCurrentY still
                                    // advances, so the next parent step starts from here.
                                    if (dispatchToChild(ev.getY(mCurrentPointer))) {
                                       OppoLog.d(TAG, "child view dispatch $mYMove")
                                        mCurrentY = mYMove
                                        resultCache = super.dispatchTouchEvent(ev)
                                    } else {
                                        // 滑动布局
                                        OppoLog.d(TAG, "parent view dispatch $mYMove")
                                        moving(ev)
                                        mCurrentY = mYMove
                                        // Fires startScroll when the layout first leaves 0 and
                                        // endScroll when a drag brings it back to exactly 0;
                                        // computeScroll runs the same check for animations.
                                        if (scrollY != scrollOldY) {
                                            if (scrollY != 0 && scrollOldY == 0) {
                                                bounceCallBack?.startScroll()
                                                var i = callBackList.size - 1
                                                while (i >= 0) {
                                                    callBackList[i].startScroll()
                                                    i--
                                                }
                                            } else if (scrollY == 0 && scrollOldY != 0) {
                                                bounceCallBack?.endScroll()
                                                var i = callBackList.size - 1
                                                while (i >= 0) {
                                                    callBackList[i].endScroll()
                                                    i--
                                                }
                                            }
                                            scrollOldY = scrollY
                                        }

                                        // Stops ancestors from taking the rest of the gesture once
                                        // this layout has moved.
                                        parent.requestDisallowInterceptTouchEvent(true)

                                    }
                                } else {
                                    // 交给子View处理，自己不处理，事件分发给子View
                                    mAlwaysDispatch = mIsDispatch
                                    parent.requestDisallowInterceptTouchEvent(true)
                                    mCurrentY = mYMove
                                    resultCache = super.dispatchTouchEvent(ev)
                                    OppoLog.d(TAG, "dispatchTouchEvent resultCache: $resultCache")
                                }
                                // The vertical move path returns here and never reaches the final
                                // super call, so the child does not see a move this layout
                                // dragged.
                                return resultCache
                            } else {
                                OppoLog.d(TAG, "y equal down y,just return")
                            }
                        } else {
                            OppoLog.d(TAG, "x > y,just return")
                            parent.requestDisallowInterceptTouchEvent(false)

                        }
                    }
                }

                // Release decides where the layout settles: past the footer or header threshold it
                // holds open at that threshold, otherwise it animates to 0.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    OppoLog.d(TAG, "ENTER ACTION_UP event:${ev.actionMasked} scrollY:$scrollY")
                    mForceDrag = false
                    mAlwaysDispatch = false
                    if (scrollY > 0) {
                        mFooterLoadingView?.let {
                            if (it.checkRefresh()) {
                                // With bounce disabled the layout never moved, so load-more fires
                                // directly, once per lock, and no animation starts.
                                if (mDisallowBounce) {
                                    if (!mLockBoolean) {
                                        bounceCallBack?.startLoadingMore()
                                        var i = callBackList.size - 1
                                        while (i >= 0) {
                                            callBackList[i].startLoadingMore()
                                            i--
                                        }
                                        mLockBoolean = true
                                    }
                                    return@run
                                }
                                OppoLog.d(TAG, "ENTER ACTION_UP footer will release")
                                mFooterLoadingView?.releaseToRefresh()

                                // The scroll ends at scrollY = dif: from scrollY 300 with dif 120,
                                // dy is -180, and the footer stays 120 px open.
                                var dif = mFooterDragDistanceThreshold
                                if (dif == 0) {
                                    dif = mDragDistanceThreshold
                                }
                                mScroller?.startScroll(
                                    0,
                                    scrollY,
                                    0,
                                    -(scrollY + (0 - dif)),
                                    SCROLL_DURATION
                                )
                                invalidate()
                                return@run
                            }
                        }
                    } else if (scrollY < 0) {
                        mHeaderLoadingView?.let {
                            if (it.checkRefresh()) {
                                OppoLog.d(TAG, "ENTER ACTION_UP header will release")
                                if (mDisallowBounce) {
                                    if (!mLockBoolean) {
                                        bounceCallBack?.startRefresh()
                                        var i = callBackList.size - 1
                                        while (i >= 0) {
                                            callBackList[i].startRefresh()
                                            i--
                                        }
                                        mLockBoolean = true
                                    }
                                    return@run
                                } else {
                                    // With showTips, the header snaps back to 0 while startRefresh
                                    // fires right away; this path does not set mLockBoolean.
                                    if (showTips) {
                                        mScroller?.startScroll(
                                            0,
                                            scrollY,
                                            0,
                                            -scrollY,
                                            SCROLL_DURATION
                                        )
                                        bounceCallBack?.startRefresh()
                                        var i = callBackList.size - 1
                                        while (i >= 0) {
                                            callBackList[i].startRefresh()
                                            i--
                                        }

                                        invalidate()
                                        return@run
                                    }
                                }
                                mHeaderLoadingView?.releaseToRefresh()
                                // The scroll ends at scrollY = -mDragDistanceThreshold: from -300
                                // with a threshold of 150, dy is 150, and the header stays 150 px
                                // open.
                                mScroller?.startScroll(
                                    0,
                                    scrollY,
                                    0,
                                    -(scrollY + mDragDistanceThreshold),
                                    SCROLL_DURATION
                                )
                                invalidate()
                                return@run
                            }
                        }
                    } else {
                        // The layout is at rest on release, so this only clears refresh state; the
                        // scroll below then covers zero distance.
                        setRefreshCompleted()
                    }
                    OppoLog.d(TAG, "ENTER ACTION_UP go back to normal position")
                    // Also reached when the loading view is absent or not past its threshold:
                    // animate back to 0.
                    mScroller?.startScroll(0, scrollY, 0, -scrollY, SCROLL_DURATION)
                    invalidate()
                }

                MotionEvent.ACTION_POINTER_DOWN -> {
                    OppoLog.d(TAG, "ACTION_POINTER_DOWN")
                    // The new finger takes over, and mCurrentY jumps to its Y so its first move is
                    // measured from where it landed.
                    mCurrentPointer = ev.actionIndex
                    mCurrentY = ev.getY(mCurrentPointer)
                    mPointerChange = true
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    OppoLog.d(TAG, "ACTION_POINTER_UP")
                    mPointerChange = true
                    // The lifting pointer is still counted during ACTION_POINTER_UP, so 2 means
                    // one finger remains, at index 0.
                    if (ev.pointerCount == 2) {
                        mCurrentPointer = 0
                        mCurrentY = mYLastMove
                    } else {
                        if (mCurrentPointer == ev.actionIndex) {
                            mCurrentPointer = 0
                            mCurrentY = mYLastMove
                        } else {
                            // Otherwise tracking moves to the last index left after the lift; with
                            // 4 pointers that is index 2.
                            mCurrentPointer = ev.pointerCount - 1 - 1
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Screen coordinates of ACTION_DOWN, compared by findScrollHorizontalChildInTouch against the
     * views' window locations.
     */
    private var mDownRawX: Float = 0f
    private var mDownRawY: Float = 0f

    /**
     * Depth-first search for a horizontal LinearLayoutManager RecyclerView (subclasses included)
     * whose window bounds contain the ACTION_DOWN point. A horizontal list that misses the point
     * returns false without its own children being searched, and the search goes on with its
     * siblings.
     */
    private fun findScrollHorizontalChildInTouch(view: View): Boolean {
        if (view is RecyclerView) {
            val layoutManager: RecyclerView.LayoutManager? = view.getLayoutManager()
            if (layoutManager != null && layoutManager is LinearLayoutManager && layoutManager.orientation == LinearLayoutManager.HORIZONTAL) {
                val position = intArrayOf(0, 0)
                view.getLocationInWindow(position)
                val rect = Rect(
                    position[0],
                    position[1],
                    position[0] + view.width,
                    position[1] + view.height
                )
                return if (rect.contains(mDownRawX.toInt(), mDownRawY.toInt())) {
                    true
                } else {
                    false
                }
            }
        }
        if (view is ViewGroup && view.childCount > 0) {
            view.children.forEach {
                if (findScrollHorizontalChildInTouch(it)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns true to send this move to the child, or false to let moving() drag the layout; y is
     * the tracked pointer's current Y.
     */
    private fun dispatchToChild(y: Float): Boolean {
        // 横滑事件分发：发现点击到横滑之后，即认为应该横滑，不应该继续纵滚
        if (!dispatchingVertical && !dispatchingHorizontal &&
            abs(mXMove - mXDown) > abs(mYMove - mYDown) && findScrollHorizontalChildInTouch(this)
        ) {
            dispatchingHorizontal = true
        } else {
            dispatchingVertical = true
        }

        if (dispatchingHorizontal) {
            return true
        }
        // Compared with the previous processed Y, so the direction is judged per step, not for the
        // whole gesture.
        val moveDown = mCurrentY < y
        // Once the layout is displaced, every step belongs to the parent until it is back at 0.
        if (scrollY != 0) {
            return false
        }
        // If the finger moves down while canChildDrag holds, the parent pulls the header.
        if (moveDown && mIBounceHandler!!.canChildDrag(mChildContent!!)) {
            return false
        }
        // If the finger moves up while canChildPull holds, the parent pulls the footer, unless
        // there is no footer and the touch began on a horizontal list.
        if (!moveDown && mIBounceHandler!!.canChildPull(mChildContent!!)) {
            return mFooterLoadingView == null && findScrollHorizontalChildInTouch(this)
        }
        // With no vertical change the parent keeps the step; otherwise the child gets it, except
        // when bounce is disabled and a drag offset is still held.
        return if (mCurrentY == y) {
            false
        } else (!(mDisallowBounce && mTotalOffsetY != 0f)).also {
            OppoLog.i(TAG, "dispatchToChild result:" + it + "  mTotalOffsetY：" + mTotalOffsetY)
        }
    }

    /**
     * True means this layout may handle the drag: the helper must agree, and the pull direction
     * implied by the start and current Y must not be disabled. With equal Y, only the helper
     * decides.
     */
    private fun notForwardToChildView(x: Float, y: Float, ex: Float, ey: Float): Boolean {
        var result = forwardingHelper!!.notForwarding(x, y, ex, ey)
        if (y < ey) {
            result = result && !disablePullDown
        } else if (y > ey) {
            result = result && !disablePullUp
        }
        OppoLog.d(TAG, "notForwardToChildView result: $result")
        return result
    }

    /**
     * Turns the step since mCurrentY into a damped change of mTotalOffsetY, clamps it, scrolls the
     * layout and passes the offset to the visible loading view.
     */
    private fun moving(event: MotionEvent) {
        // Ignored while the animation started by resetScroll is still returning to 0.
        if (resetting) {
            return
        }
        mForceDrag = true
        val deltaY = mYMove - mCurrentY
        // Damping grows with the share of the height already pulled; a scale of exactly 1 is
        // swapped for a huge value so that 1 - scale is never zero.
        var scale = abs(this.mTotalOffsetY / mHeight)
        if (scale == 1.0f) {
            scale = Int.MAX_VALUE.toFloat()
        }
        // The branch follows the direction of the whole gesture since ACTION_DOWN. Example: with
        // height 1000, offset 200, step 10 and coefficient 2.5, scale is 0.2 and the offset
        // changes by 10 * 0.8 / 2.5 = 3.2.
        var realOffset: Float = if (mYMove - mYDown > 0) {
            // Pushing an already refreshing header back up skips the coefficient: with the same
            // numbers, a step of -10 gives -8.
            if (mHeaderActionDownInRefreshing && deltaY < 0) {
                deltaY / (1.0f / (1 - scale))
            } else {
                deltaY.div(mDampingCoefficient * (1.0f / (1 - scale)))
            }
        } else {
            if (mFooterActionDownInRefreshing && deltaY > 0) {
                deltaY / (1.0f / (1 - scale))
            } else {
                deltaY.div(mDampingCoefficient * (1.0f / (1 - scale)))
            }
        }

        val deltaIfDown = mTotalOffsetY + realOffset
        // A step that would cross 0 stops at 0 instead of switching sides, so offset 2 with a
        // change of -5 gives 0, not -3. Otherwise the magnitude is capped at mMaxDragDistance.
        realOffset = if (mTotalOffsetY * deltaIfDown < 0) {
            0.0f
        } else if (deltaIfDown >= 0) {
            deltaIfDown.coerceAtMost(mMaxDragDistance.toFloat())
        } else {
            -abs(deltaIfDown).coerceAtMost(mMaxDragDistance.toFloat())
        }

        mTotalOffsetY = realOffset
        // With bounce disabled, only the offset and the loading views change; the layout stays in
        // place.
        if (!mDisallowBounce) {
            scrollTo(0, -realOffset.toInt())
        }
        mPointerChange = false
        if (mTotalOffsetY > 0) {
            mHeaderLoadingView?.handleDrag(mTotalOffsetY)
        } else if (mTotalOffsetY < 0) {
            mFooterLoadingView?.handleDrag(mTotalOffsetY)
        }
    }

    /**
     * Taking UP or CANCEL while an offset is held means the child gets ACTION_CANCEL instead of
     * the release of a drag this layout handled.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        OppoLog.i(TAG, "onInterceptTouchEvent event:" + event.action + " " + mTotalOffsetY)
        return when (event.action) {
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> if (mTotalOffsetY == 0f) {
                super.onInterceptTouchEvent(event)
            } else true
            else -> super.onInterceptTouchEvent(event)
        }
    }

    /**
     * Makes this layout and its direct children clickable so they consume ACTION_DOWN and keep
     * receiving the rest of the gesture; also records the height used by moving().
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        isClickable = true
        var i = 0
        while (i < childCount) {
            val child = getChildAt(i)
            if (child != null && !child.isClickable) {
                child.isClickable = true
            }
            i++
        }
        mHeight = h.toFloat()
    }

    /**
     * Advances the Scroller each frame, keeps mTotalOffsetY in step with the scroll, and fires
     * refresh or load-more when a loading view reports doRefresh during the animation.
     */
    override fun computeScroll() {
        // While a finger drags, or after a refresh start below, the Scroller is left alone.
        if (mForceDrag) {
            return
        }
        if (mScroller!!.computeScrollOffset()) {
            // Negated because a positive offset is the header side, while a positive scroll is the
            // footer side.
            mTotalOffsetY = -mScroller!!.currY.toFloat()
            scrollTo(0, mScroller!!.currY)
            // The block resetScroll puts on moving() lasts until the animation first reaches 0.
            if (scrollY == 0) {
                resetting = false
            }
            invalidate()
            if (scrollY > 0) { // 尾部方向
                if (mFooterLoadingView != null) {
                    mFooterLoadingView!!.handleDrag(mTotalOffsetY)
                    if (mFooterLoadingView!!.doRefresh()) {
                        OppoLog.d(TAG, "computeScroll footer refresh ${!mLockBoolean}")
                        if (!mLockBoolean) {
                            bounceCallBack?.startLoadingMore()
                            var i = callBackList.size - 1
                            while (i >= 0) {
                                callBackList[i].startLoadingMore()
                                i--
                            }
                            // This also freezes computeScroll, so the footer stays where it is
                            // until setRefreshCompleted or the next ACTION_UP clears mForceDrag.
                            mForceDrag = true
                            mLockBoolean = true
                        }
                    }
                }
            } else if (scrollY < 0) {
                if (mHeaderLoadingView != null) {
                    mHeaderLoadingView!!.handleDrag(mTotalOffsetY)
                    if (mHeaderLoadingView!!.doRefresh()) {
                        OppoLog.d(TAG, "computeScroll header refresh ${!mLockBoolean}")
                        if (!mLockBoolean) {
                            bounceCallBack?.startRefresh()
                            var i = callBackList.size - 1
                            while (i >= 0) {
                                callBackList[i].startRefresh()
                                i--
                            }
                            // The same freeze applies to the header.
                            mForceDrag = true
                            mLockBoolean = true
                        }
                    }
                }
            }
        }

        // Reports leaving or reaching 0 for animated scrolls, as the move path does for drags.
        if (scrollY != scrollOldY) {
            if (scrollY != 0 && scrollOldY == 0) {
                bounceCallBack?.startScroll()
                var i = callBackList.size - 1
                while (i >= 0) {
                    callBackList[i].startScroll()
                    i--
                }
            } else if (scrollY == 0 && scrollOldY != 0) {
                bounceCallBack?.endScroll()
                var i = callBackList.size - 1
                while (i >= 0) {
                    callBackList[i].endScroll()
                    i--
                }
            }
            scrollOldY = scrollY
        }
    }

    /**
     * Set by resetScroll while the layout is away from 0, and cleared in computeScroll when it
     * arrives.
     */
    private var resetting = false
    /**
     * Animates back to 0 over SCROLL_DURATION and blocks drags until it gets there; the loading
     * views are not told to complete.
     */
    fun resetScroll() {
        if (scrollY != 0) {
            resetting = true
        }
        mScroller?.startScroll(0, scrollY, 0, -(scrollY + 0), SCROLL_DURATION)
        invalidate()
    }

    /**
     * This, together with the forwarding helper, must be set before the custom touch handling
     * runs.
     */
    fun setBounceHandler(iBounceHandler: IBounceHandler?, childView: View?) {
        mIBounceHandler = iBounceHandler
        mChildContent = childView
    }

    /**
     * setCanTranslation(false) applies only if setmDisallowBounce(true) was called first;
     * thresholds set earlier are not pushed to this view.
     */
    fun setFooterView(footerView: BaseLoadingView?, parent: ViewGroup?) {
        mFooterLoadingView = footerView
        mFooterLoadingView?.also {
            it.setParent(parent)
            if (mDisallowBounce) {
                it.setCanTranslation(false)
            }
        }
    }

    fun setHeaderView(headerView: BaseLoadingView?, parent: ViewGroup?) {
        mHeaderLoadingView = headerView
        mHeaderLoadingView?.also {
            it.setParent(parent)
            if (mDisallowBounce) {
                it.setCanTranslation(false)
            }
        }
    }

    /**
     * Ends refresh and load-more on both views, releases mLockBoolean and mForceDrag, then returns
     * to 0. With bounce disabled this happens directly; otherwise a 500 ms animation is posted to
     * run after the current work, starting from scrollY at that time.
     */
    fun setRefreshCompleted() {
        OppoLog.d(TAG, "setRefreshCompleted")
        mHeaderLoadingView?.refreshCompleted()
        mFooterLoadingView?.refreshCompleted()
        mLockBoolean = false
        mForceDrag = false
        if (mDisallowBounce) {
            mTotalOffsetY = 0F
            mHeaderLoadingView?.handleDrag(0F)
            mFooterLoadingView?.handleDrag(0F)
        } else {
            post{
                mScroller?.startScroll(0, scrollY, 0, -scrollY, 500)
                invalidate()
            }
        }
    }

    /**
     * Listeners run after bounceCallBack, newest first; adding the same one twice makes it run
     * twice.
     */
    fun addBounceCallBack(bounceCallBack: BounceCallBack) {
        callBackList.add(bounceCallBack)
    }
    fun getFooterView(): BaseLoadingView? {
        return mFooterLoadingView
    }

    fun getHeaderView(): BaseLoadingView? {
        return mHeaderLoadingView
    }
    /**
     * remove drops only the first entry equal to the argument.
     */
    fun removeBounceCallBack(bounceCallBack: BounceCallBack) {
        callBackList.remove(bounceCallBack)
    }

    /**
     * Decides whether handing one move to the child commits the rest of the gesture to the child.
     */
    fun serDispatchAble(dispatch: Boolean) {
        mIsDispatch = dispatch
    }

    fun setBounceCallBack(bounceCallBack: BounceCallBack?) {
        this.bounceCallBack = bounceCallBack
    }

    fun setEventForwardingHelper(forwardingHelper: EventForwardingHelper?) {
        this.forwardingHelper = forwardingHelper
    }

    /**
     * Smaller values make the drag follow the finger more closely; see moving().
     */
    fun setmDampingCoefficient(mDampingCoefficient: Float) {
        this.mDampingCoefficient = mDampingCoefficient
    }

    /**
     * setHeaderView and setFooterView read this when they run, so call it before them.
     */
    fun setmDisallowBounce(mDisallowBounce: Boolean) {
        this.mDisallowBounce = mDisallowBounce
    }
}
