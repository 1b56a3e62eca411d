/*
 * Fades in and widens the app bar's divider line as the list under it scrolls up. A nested-scroll
 * start binds the list, toolbar and divider through initBehavior and installs a scroll listener.
 * Scroll events from that listener, from AbsListView.onScroll or from the RecyclerView adapter all
 * call onListScroll. It measures the window top of the first visible list child and turns the
 * distance past scrollThreshold into an alpha and a side margin for the divider.
 */
package com.coloros.sharescreen.common.base.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.coui.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.coloros.sharescreen.R.dimen as DimenRes
import com.coloros.sharescreen.R.id as IdRes

class SecondaryTitleBehavior(private val context: Context, attributeSet: AttributeSet?) :
    CoordinatorLayout.Behavior<AppBarLayout>(context, attributeSet), AbsListView.OnScrollListener {

    /**
     * Divider layout params are changed in place and then reassigned to the divider so the new
     * margins take effect.
     */
    private var dividerLayoutParams: AppBarLayout.LayoutParams? = null
    private var currentChild: View? = null
    private var listView: ViewGroup? = null
    private var toolbar: COUIToolbar? = null
    private var divider: View? = null
    private var scrollThreshold: Int = 0
    /**
     * Reused buffer for getLocationInWindow; index 1 holds the window y.
     */
    private val location = IntArray(2)

    private var DIVIDER_MAX_MARGIN = context.resources.getDimensionPixelOffset(DimenRes.loop_divider_maxMargin)
    private var DIVIDER_WIDTH_RANGE = context.resources.getDimensionPixelOffset(DimenRes.loop_divider_deltaWidth)
    private var DIVIDER_FADE_START = context.resources.getDimensionPixelOffset(DimenRes.loop_divider_deltaY)
    private var TOOLBAR_HEIGHT_DEFAULT = context.resources.getDimensionPixelSize(DimenRes.coui_toolbar_height)

    /**
     * Alpha follows the first DIVIDER_FADE_START pixels of delta. The margins then shrink from
     * DIVIDER_MAX_MARGIN to zero on each side over the next DIVIDER_WIDTH_RANGE pixels, so the
     * line widens only after it is fully opaque.
     */
    private fun updateDivider(delta: Float) {
        val alphaRatio = getDividerAlphaRatio(delta)
        val widthRatio = getDividerWidthRatio(delta)
        divider?.run {
            (dividerLayoutParams as? LinearLayout.LayoutParams)?.run {
                setMargins(
                    (DIVIDER_MAX_MARGIN * (1 - widthRatio)).toInt(),
                    topMargin,
                    (DIVIDER_MAX_MARGIN * (1 - widthRatio)).toInt(),
                    bottomMargin
                )
            }
            layoutParams = dividerLayoutParams
            alpha = alphaRatio
        }
    }

    /**
     * Uses the first VISIBLE child, or the list itself when no child is visible, so delta grows as
     * content moves up under the bar. Before initBehavior binds the views, divider is null and
     * nothing changes.
     */
    internal fun onListScroll() {
        currentChild = null
        var i = 0
        if ((listView?.childCount ?: 0) > i) {
            val size = listView?.childCount ?: 0
            while (i < size) {
                if (listView?.getChildAt(i)?.visibility == View.VISIBLE) {
                    currentChild = listView?.getChildAt(i)
                    break
                } else {
                    i += 1
                }
            }
        }
        if (currentChild == null) {
            currentChild = listView
        }
        currentChild?.getLocationInWindow(location)
        val top = location[1]
        updateDivider((scrollThreshold - top).toFloat())
    }

    /**
     * listView is rebound on every call. The view lookup, the threshold and the listener setup run
     * only while toolbar is still null, so once the toolbar is found they are not repeated.
     */
    fun initBehavior(appbarLayout: AppBarLayout, target: View) {
        listView = target as? ViewGroup
        if (toolbar == null) {
            toolbar = appbarLayout.findViewById(IdRes.toolbar)
            divider = appbarLayout.findViewById(IdRes.divider_line)
            val layoutParam = divider?.layoutParams
            dividerLayoutParams = layoutParam as? AppBarLayout.LayoutParams
            // Example: a measured height of 300, a toolbar of 168 and a card padding of 24 give
            // 156, so a child top at 116 yields a delta of 40.
            scrollThreshold = appbarLayout.measuredHeight - TOOLBAR_HEIGHT_DEFAULT +
                    context.resources.getDimensionPixelOffset(DimenRes.card_padding_top)
            target.setOnScrollChangeListener(
                View.OnScrollChangeListener { _, _, _, _, _ ->
                    onListScroll()
                }
            )
        }
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Returning false declines the nested scroll; the call serves only to bind the views.
        initBehavior(child, target)
        return false
    }

    private fun getDividerAlphaRatio(delta: Float): Float {
        // Clamped to 0..1; with a fade start of 40, a delta of 20 gives an alpha of 0.5.
        var progress = delta / DIVIDER_FADE_START
        when {
            progress > 1f -> progress = 1f
            progress < 0f -> progress = 0f
        }
        return progress
    }

    private fun getDividerWidthRatio(delta: Float): Float {
        // With a fade start of 40 and a range of 40, a delta of 60 gives 0.5, so each side margin
        // becomes half of DIVIDER_MAX_MARGIN.
        var progress = (delta - DIVIDER_FADE_START) / DIVIDER_WIDTH_RANGE
        when {
            progress > 1f -> progress = 1f
            progress < 0f -> progress = 0f
        }
        return progress
    }

    override fun onScroll(absListView: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        onListScroll()
    }

    override fun onScrollStateChanged(absListView: AbsListView, scrollState: Int) = Unit
}
