/*
 * Runs an edit mode for a list whose rows can be selected by tapping or by dragging a finger along
 * a narrow strip at one side, while a bottom tool bar fades and slides in or out with that mode.
 * showEditMode and exitEditMode switch the adapter, replay the checkbox animation on the visible
 * rows and play the bar animators, so initNavigationView must have built those first.
 * createDragSelectListener builds the touch listener whose callbacks toggle selections and refresh
 * the bar's menu. The strip bounds come from initBorder, which runs on layout changes once
 * addLayoutChangeListener is called.
 */
package com.heytap.familyguard.groupmanager.item

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.MotionEvent
import android.view.View
import android.view.animation.PathInterpolator

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.coui.appcompat.bottomnavigation.COUINavigationMenuView
import com.coui.appcompat.bottomnavigation.COUINavigationView
import com.heytap.familyguard.leavemessage.R

import screen.ScreenUtil

import androidx.annotation.Keep

class DragSelectController(
    activity: FragmentActivity,
    recyclerView: RecyclerView,
    layoutManager: LinearLayoutManager,
    adapter: DragSelectRecyclerAdapter,
    navigationView: COUINavigationView
) {

    /**
     * The host is told after the controller has already updated the adapter and its own flag.
     */
    interface ControlListener {
        fun showEditMode()
        fun exitEditMode()
    }

    private var recyclerView: RecyclerView? = recyclerView

    private var linearLayoutManager: LinearLayoutManager? = layoutManager

    private var recyclerAdapter: DragSelectRecyclerAdapter? = adapter

    private var activity: FragmentActivity? = activity

    private var toolNavigationView: COUINavigationView? = navigationView

    /**
     * Set by showEditMode and exitEditMode; it decides whether taps and strip touches toggle
     * selection.
     */
    private var isEditMode = false

    private var controlListener: ControlListener? = null

    private var dragSelectTouchListener: DragSelectTouchListener? = null

    private var showAlphaAnimation: ObjectAnimator? = null

    private var exitAlphaAnimation: ObjectAnimator? = null

    private var toolNavigationShowAnim: ObjectAnimator? = null

    private var toolNavigationDismissAnim: ObjectAnimator? = null

    /**
     * Horizontal pixel range of the drag-select strip, filled by initBorder: at the right edge in
     * left-to-right layouts, at the left edge in right-to-left.
     */
    private var mLeftBorder: Int = 0

    private var mRightBorder: Int = 0

    private var mEditModePaddingBottom: Int = 0

    private var mNormalModePaddingBottom: Int = 0

    /**
     * Opposite of the touched row's checkbox state, handed to the drag as the state to apply.
     */
    private var mCheckBoxState: Boolean = false

    /**
     * The menu view slides to this Y offset on dismiss and back to 0 on show.
     */
    private var mTranslationY = 0f

    private var mPreOrientation: Int = 0

    init {
        mEditModePaddingBottom =
            activity?.resources?.getDimensionPixelOffset(R.dimen.navigation_view_list_padding_bottom)
                ?: 0
        mNormalModePaddingBottom =
            activity?.resources?.getDimensionPixelOffset(R.dimen.editing_process_list_padding_bottom)
                ?: 0
        mTranslationY = activity?.resources?.getDimension(R.dimen.tool_navigation_translation) ?: 0f
    }

    /**
     *  当 Orientation 变化时，初始化导航栏状态
     * */
    fun navigationHeightChange() {
        val orientation: Int = ScreenUtil.getScreenOrientation(activity)
        // Rebuilds only when the orientation differs from the cached one, and getOrientation
        // stores the new value, so repeated calls in the same orientation do nothing.
        if (mPreOrientation != orientation) {
            getOrientation()
            initNavigationView()
        }
    }

    fun clearAllSelect() {
        recyclerAdapter?.removeAllSelect()
    }

    fun removeSelectPos(pos: Int) {
        recyclerAdapter?.removeSelectPos(pos)
    }

    /**
     *呈现复选框动画
     * */
    private fun checkboxAnimation(editMode: Boolean) {
        var mFirstVisibleItemPosition = 0
        var mLastVisibleItemPosition = 0
        linearLayoutManager?.apply {
            mFirstVisibleItemPosition = findFirstVisibleItemPosition()
            mLastVisibleItemPosition = findLastVisibleItemPosition()
        }
        val getHeight =
            activity!!.resources.getDimensionPixelOffset(com.heytap.familyguard.member.R.dimen.recycler_view_item_height)
        // Number of whole rows that fit into the bottom padding; for example, 240 px of padding
        // with 120 px rows gives 2, so the loop also covers two positions past the last visible
        // one.
        val virtualItemHeight: Int = recyclerView?.run { paddingBottom / getHeight } ?: 0
        recyclerAdapter?.run {
            for (i in mFirstVisibleItemPosition..mLastVisibleItemPosition + virtualItemHeight) {
                // Positions that are not laid out yield null through the as? cast.
                setAnimation(
                    recyclerView?.findViewHolderForLayoutPosition(i) as? DragSelectRecyclerAdapter.ViewHolder,
                    editMode
                )
            }
            if (!editMode) {
                //选中Id也要移除
                selection.clear()
            }
            // Rebinds every row with payload 1, so rows outside the animated range are rebound
            // too.
            notifyItemRangeChanged(0, itemCount, 1)
        }
    }


    private fun initAnimator() {
        val navigationMenuView =
            toolNavigationView?.run {
                // The slide animators target the bar's first child only when it is a
                // COUINavigationMenuView; otherwise their target is null.
                if (getChildAt(0) is COUINavigationMenuView) getChildAt(0) else null
            }
        // Without a bar, the alpha animators target a new, unattached COUINavigationView.
        ObjectAnimator.ofFloat(toolNavigationView ?: COUINavigationView(activity), "alpha", 0f, 1f).apply {
            duration = TOOL_NAV_SHOW_ANIM_DURATION
            interpolator = toolNaShowAnimInterpolator
            // Show runs for 300 ms after a 100 ms delay; dismiss runs for 230 ms with no delay.
            startDelay = TOOL_NAV_SHOW_ANIM_DELAY
        }.let {
            showAlphaAnimation = it
        }
        ObjectAnimator.ofFloat(toolNavigationView ?: COUINavigationView(activity), "alpha", 1f, 0f).apply {
            duration = TOOL_NAV_DISMISS_ANIM_DURATION
            interpolator = toolNavDismissAnimInterpolator
        }.let {
            exitAlphaAnimation = it
        }
        ObjectAnimator.ofFloat(navigationMenuView, View.TRANSLATION_Y, 0F).apply {
            duration = TOOL_NAV_SHOW_ANIM_DURATION
            interpolator = toolNaShowAnimInterpolator
            startDelay = TOOL_NAV_SHOW_ANIM_DELAY
            addListener(object : AnimatorListenerAdapter() {
                // Sets the menu when the show starts: item 0 is enabled if any row is selected,
                // item 1 only if exactly one is; with 3 selected, item 0 is on and item 1 is off.
                override fun onAnimationStart(animation: Animator) {
                    recyclerAdapter?.let {
                        toolNavigationView?.menu?.getItem(0)?.isEnabled =
                            (it.countSelected > 0)
                        toolNavigationView?.menu?.getItem(1)?.isEnabled =
                            (it.countSelected == 1)
                    }
                }
            })
        }.let { toolNavigationShowAnim = it }
        ObjectAnimator.ofFloat(navigationMenuView, View.TRANSLATION_Y, mTranslationY).apply {
            duration = TOOL_NAV_DISMISS_ANIM_DURATION
            interpolator = toolNavDismissAnimInterpolator
        }.let {
            toolNavigationDismissAnim = it
        }
    }

    private fun initBorder() {
        val recViewHeight = recyclerView?.height ?: 0
        val borderDifference =
            activity?.resources?.getDimensionPixelOffset(R.dimen.drag_select_border_difference) ?: 0
        // Example: a left-to-right list 1080 px wide with a difference of 150 gives a strip from
        // 930 to 1080; right-to-left gives 0 to 150.
        if (!isRtlMode()) {
            mRightBorder = recyclerView?.width ?: 0
            mLeftBorder = mRightBorder - borderDifference
        } else {
            mLeftBorder = 0
            mRightBorder = mLeftBorder + borderDifference
        }
        // Has no effect until createDragSelectListener has created the listener.
        dragSelectTouchListener?.setDefaultBound(mLeftBorder, mRightBorder, recViewHeight)
    }

    private fun dismissNavigation() {
        AnimatorSet().apply {
            playTogether(exitAlphaAnimation, toolNavigationDismissAnim)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {}
                // The bar is hidden only after the fade and slide finish, so it stays visible
                // while animating out.
                override fun onAnimationEnd(animator: Animator) {
                    toolNavigationView?.run {
                        visibility = View.GONE
                    }
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationStart(animator: Animator) {}
            })
        }.start()
    }

    fun clickRemove() {
        recyclerAdapter?.removeData()
    }

    private fun showNavigation() {
        AnimatorSet().apply {
            playTogether(showAlphaAnimation, toolNavigationShowAnim)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                // The bar becomes visible as soon as the set starts, before the delayed fade-in.
                override fun onAnimationStart(animator: Animator) {
                    toolNavigationView?.run {
                        visibility = View.VISIBLE
                    }
                }
            })
        }.start()
    }

    fun addLayoutChangeListener() {
        recyclerView?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // Recomputes the strip on every layout and removes itself once the right border
                // differs from its previous value, e.g. from the initial 0 to the measured width;
                // while it stays the same, the listener remains.
                val borderRightReserve = mRightBorder
                initBorder()
                if (borderRightReserve != mRightBorder) {
                    recyclerView?.removeOnLayoutChangeListener(this)
                }
            }
        })
    }

    /**
     *数据增加、删除时，更新导航栏
     * */
    private fun updateNavigationView() {
        // Uses the same enable rule as the show animation, so the menu tracks every toggle and
        // drag.
        recyclerAdapter?.let {
            toolNavigationView?.menu?.getItem(0)?.isEnabled = (it.countSelected > 0)
            toolNavigationView?.menu?.getItem(1)?.isEnabled = (it.countSelected == 1)
        }
    }

    fun calDestination(list: ArrayList<Int>) {
        var preSelectItem = -1
        var selectItem = -1
        var firstVisibleItemPosition = 0
        var outOfRangeOffset = 0
        var lastVisibleItemPosition = 0
        var selectItemFromOne = 0
        for (removeItem in list) {
            linearLayoutManager?.run {
                firstVisibleItemPosition = findFirstVisibleItemPosition()
                lastVisibleItemPosition = findLastVisibleItemPosition()
            }
            if (firstVisibleItemPosition + outOfRangeOffset <= removeItem && removeItem <= lastVisibleItemPosition) {
                if (preSelectItem == -1 || selectItem < firstVisibleItemPosition) {
                    selectItem = removeItem
                } else if (preSelectItem != -1 && removeItem != ++preSelectItem) {
                    selectItem = removeItem - selectItemFromOne
                }
                selectItemFromOne += 1
            } else {
                selectItemFromOne = 0
                outOfRangeOffset = 1
            }
            preSelectItem = removeItem
        }
    }


    fun exitEditMode() {
        // The adapter leaves edit mode and drops its selection before the checkbox animation,
        // which is skipped for an empty list; the listener is told before the bar fades out.
        recyclerAdapter?.run {
            setEditMode(false)
            clearAllSelect()
            if (this.itemCount > 0) {
                checkboxAnimation(false)
            }
        }
        isEditMode = false
        controlListener?.exitEditMode()
        dismissNavigation()
    }

    fun getOrientation(): Int {
        mPreOrientation = ScreenUtil.getScreenOrientation(activity)
        return mPreOrientation
    }

    fun initNavigationView() {
        // Must run before showEditMode or exitEditMode, which play the animators built here.
        initAnimator()
    }

    fun showEditMode() {
        // Same order as exitEditMode: adapter mode first, then the row animation if rows exist,
        // then the listener and the bar.
        recyclerAdapter?.run {
            setEditMode(true)
            if (this.itemCount > 0) {
                checkboxAnimation(true)
            }
        }
        isEditMode = true
        controlListener?.showEditMode()
        showNavigation()
    }

    fun setControlListener(controlListener: ControlListener) {
        this.controlListener = controlListener
    }

    fun getEditMode() = isEditMode

    fun createDragSelectListener() : DragSelectTouchListener {
        // Needs a non-null activity and recycler; the listener is kept for initBorder and for
        // starting drags from touches.
        dragSelectTouchListener = DragSelectTouchListener(activity!!, recyclerView!!,
            object : DragSelectTouchListener.OnDragSelectListener {
                override fun onItemClick(targetView: View?, target: Int, event: MotionEvent, x: Int, y: Int) {
                    // When the adapter has a header, position 0 passes the event straight to its
                    // view instead of being selected.
                    if (target == 0 && recyclerAdapter?.hasHeader == true) {
                        targetView?.dispatchTouchEvent(event)
                        return
                    }
                    // In edit mode a tap toggles the row and refreshes the menu; outside it, the
                    // tap goes to the adapter as an item click with its coordinates.
                    if(isEditMode){
                        recyclerAdapter?.toggleSelection(target)
                        updateNavigationView()
                    }
                    if (!isEditMode) {
                        recyclerAdapter?.toggleClickItem(targetView, target, x, y)
                    }
                }


                override fun onItemLongClick(targetView: View?, target: Int, x: Int, y: Int) {

                }

                override fun onItemTouch(targetView: View?, target: Int, event: MotionEvent): Boolean {
                    recyclerAdapter?.getCheckBoxState(target)?.let {
                        mCheckBoxState = !it
                    }
                    // Touches are claimed only inside the strip while in edit mode; everywhere
                    // else false is returned.
                    if (event.x >= mLeftBorder && event.x <= mRightBorder &&
                        isEditMode
                    ) {
                        when (event.action) {
                            // Down toggles the touched row and starts a drag carrying
                            // mCheckBoxState, the inverse of that row's earlier state.
                            MotionEvent.ACTION_DOWN -> {
                                recyclerAdapter?.toggleSelection(target)
                                dragSelectTouchListener?.startDragSelection(
                                    target, mCheckBoxState
                                )
                                updateNavigationView()
                                return true
                            }
                            // Move is consumed; range changes arrive through onSelectChange.
                            MotionEvent.ACTION_MOVE -> {
                                return true
                            }
                        }
                    }
                    return false
                }

                override fun onSelectChange(start: Int, end: Int, isSelected: Boolean) {
                    //拖动手指，选中item
                    recyclerAdapter?.selectRange(start, end, isSelected)
                    updateNavigationView()
                }
            })
        return dragSelectTouchListener!!
    }

    fun isRtlMode() =  recyclerView?.layoutDirection == View.LAYOUT_DIRECTION_RTL

    @Keep
    companion object {
        private const val TOOL_NAV_DISMISS_ANIM_DURATION = 230L
        private const val TOOL_NAV_SHOW_ANIM_DURATION = 300L
        private const val TOOL_NAV_SHOW_ANIM_DELAY = 100L
        /**
         * Cubic Bezier easing curves, used for the show and dismiss animators.
         */
        private val toolNaShowAnimInterpolator = PathInterpolator(0.17f, 0.17f, 0.67f, 1f)
        private val toolNavDismissAnimInterpolator = PathInterpolator(0.33f, 0f, 0.83f, 0.83f)
    }
}
