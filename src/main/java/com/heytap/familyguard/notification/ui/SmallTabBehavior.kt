/*
 * Drives a divider line inside the current ViewPager2 page from the scroll position of the list
 * nested under an AppBarLayout. As the list moves up, the divider fades in and its side margins
 * shrink toward zero. The first onStartNestedScroll caches the tab layout, the pager's inner
 * RecyclerView layout manager, the app bar's window top and the Y thresholds derived from its
 * measured height. Every later start finds the divider of the selected page again and hooks a
 * scroll-change listener onto the scroll target. onListScroll, fired from that listener or from
 * onScroll, turns the window Y of the target's first visible child into divider alpha and margins,
 * and onStartNestedScroll always returns false, so the behavior only observes scrolling.
 */
package com.heytap.familyguard.notification.ui

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.tablayout.COUITabLayout
import com.coui.appcompat.viewpager.COUIViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.heytap.familyguard.common.R

class SmallTabBehavior(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<AppBarLayout>(
    context, attrs
), AbsListView.OnScrollListener {
    /**
     * Found once among the app bar's children; its isEnabled decides on every start whether a
     * scroll target gets hooked at all.
     */
    private var mTabLayout: COUITabLayout? = null
    private var mViewPager: COUIViewPager2? = null
    /**
     * Layout manager of the RecyclerView that ViewPager2 holds as its first child; when it stays
     * null the divider stays null and onListScroll returns at once.
     */
    private var mManager: RecyclerView.LayoutManager? = null
    /**
     * Nested-scroll target from the latest start while tabs are enabled; its first visible child
     * supplies the Y that onListScroll maps.
     */
    private var mScrollView: View? = null
    private var mChild: View? = null
    private var mDivider: View? = null
    private var mHandleScroll = false
    /**
     * Window Y of the app bar, captured once; getViewPositionY subtracts it so positions are
     * relative to the bar.
     */
    private var mTitleTop = 0
    /**
     * Set to the app bar's measured height; at a Y above it the alpha offset is 0.
     */
    private var mListFirstChildInitY = 0
    /**
     * Measured height minus the alpha offset; at or below this Y the divider alpha is 1.
     */
    private var mDividerAlphaChangeEndY = 0
    private var mDividerAlphaChangeOffset = 0
    private var mDividerAlphaRange = 0f
    /**
     * Same Y where the alpha phase ends, so margins only begin to shrink once the divider is fully
     * opaque.
     */
    private var mDividerWidthChangeInitY = 0
    private var mDividerWidthChangeEndY = 0
    private var mDividerWidthChangeOffset = 0
    private var mDividerWidthRange = 0f
    /**
     * Shared scratch value: onListScroll first stores the alpha offset here, then overwrites it
     * with the width offset, and onStartNestedScroll later reads that width offset for
     * mHandleScroll.
     */
    private var mCurrentOffset = 0
    /**
     * Reused buffer for getLocationInWindow, so scroll events allocate nothing.
     */
    private val mLocation = IntArray(2)
    private var mMarginLeftRight = 0
    private val mResources: Resources
    /**
     * Null when the divider's params are not FrameLayout.LayoutParams, in which case the
     * setMargins calls are skipped.
     */
    private var mDividerParams: FrameLayout.LayoutParams? = null

    init {
        val res = context.resources
        mDividerAlphaChangeOffset =
            res.getDimensionPixelOffset(R.dimen.line_alpha_range_change_offset)
        mDividerWidthChangeOffset =
            res.getDimensionPixelOffset(R.dimen.divider_width_change_offset)
        mMarginLeftRight = res.getDimensionPixelOffset(R.dimen.common_margin)
        mResources = res
    }

    /**
     * True when the scroll target's first visible child sits above the bottom of the app bar, i.e.
     * its bar-relative Y is less than the bar's height. Also true before any target is known.
     */
    private fun canChildScrollUp(appBarLayout: AppBarLayout): Boolean {
        return if (mScrollView != null) {
            getViewPositionY(
                mScrollView!!
            ) < appBarLayout.measuredHeight
        } else true
    }

    /**
     * Picks the first VISIBLE child of a ViewGroup, or the view itself when it is not a group or
     * has no visible child, and returns that view's window Y minus mTitleTop.
     */
    private fun getViewPositionY(v: View): Int {
        var child = v
        if (v is ViewGroup) {
            val gp = v
            if (gp.childCount > 0) {
                for (i in 0 until v.getChildCount()) {
                    if (gp.getChildAt(i).visibility == View.VISIBLE) {
                        child = gp.getChildAt(i) ?: child
                        break
                    }
                }
            }
        }
        val location = IntArray(2)
        child.getLocationInWindow(location)
        return location[1] - mTitleTop
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // One-time setup guarded by mTabLayout being null, so the thresholds reflect the bar's
        // size at the first nested scroll.
        if (mTabLayout == null) {
            // The loop does not stop at a match, so the last COUITabLayout child is the one kept.
            for (i in 0 until child.childCount) {
                if (child.getChildAt(i) is COUITabLayout) {
                    mTabLayout = child.getChildAt(i) as COUITabLayout
                }
            }
            mViewPager = parent.findViewById<COUIViewPager2>(com.heytap.familyguard.notification.R.id.viewpager)
            val rv = if (mViewPager != null) {
                mViewPager?.getChildAt(0)
            } else null
            mManager = (rv as? RecyclerView)?.layoutManager
            val location = IntArray(2)
            child.getLocationInWindow(location)
            mTitleTop = location[1]
            // 圆角卡片title到listView间隔
            mListFirstChildInitY = child.measuredHeight
            // Example: a measured height of 200, an alpha offset of 30 and a width offset of 40
            // give an alpha end of 170, a width start of 170 and a width end of 130. Alpha then
            // changes over Y 200 to 170 and margins over 170 to 130.
            mDividerAlphaChangeEndY = mListFirstChildInitY - mDividerAlphaChangeOffset
            mDividerWidthChangeInitY = mDividerAlphaChangeEndY
            mDividerWidthChangeEndY = mDividerWidthChangeInitY - mDividerWidthChangeOffset
        }

        // 通过recyclerView findViewByPosition方法获取viewpager2下当前item view的分割线
        mDivider = if (mManager != null) {
            // Runs on every start, so the divider follows the page currently selected in the
            // pager; findViewByPosition gives null for a page that is not laid out.
            val index = mViewPager?.getCurrentItem()
            mManager?.findViewByPosition(index?.toInt()!!)
                ?.findViewById<View>(com.heytap.familyguard.notification.R.id.divider_line)
        } else {
            null
        }
        // mDividerParams is refreshed only when a divider is found; otherwise onListScroll stops
        // early on the null divider.
        if (mDivider != null) {
            val params = mDivider!!.layoutParams
            mDividerParams =
                if (params is FrameLayout.LayoutParams) params else null
        }
        // With tabs disabled no listener is attached and the start is declined.
        if (mTabLayout!!.isEnabled) {
            mScrollView = target
            // A View holds a single scroll-change listener, so repeated starts replace the earlier
            // one instead of stacking.
            mScrollView?.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY -> onListScroll() })
        } else {
            mHandleScroll = false
            return false
        }
        // Records whether the list is scrolled under the bar or the divider is already partly
        // animated.
        mHandleScroll = canChildScrollUp(child) || mCurrentOffset != 0
        // Returning false keeps further nested-scroll callbacks away from this behavior; all
        // visual work happens in the scroll listener.
        return false
    }

    override fun onScroll(
        view: AbsListView,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
        // Same update path as the View scroll-change listener, for AbsListView sources that report
        // through this interface.
        onListScroll()
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
    /**
     * Uses the thresholds and the divider prepared by onStartNestedScroll, so it does nothing
     * before a divider has been found.
     */
    private fun onListScroll() {
        if (mDivider == null) {
            return
        }
        mChild = null
        // 通过变量 mChild 获取当前正在显示的item
        if (mScrollView is ViewGroup) {
            val gp = mScrollView as ViewGroup?
            if (gp != null && gp.childCount > 0) {
                for (i in 0 until gp.childCount) {
                    if (gp.getChildAt(i).visibility == View.VISIBLE) {
                        mChild = gp.getChildAt(i)
                        break
                    }
                }
            }
        }
        // Falls back to the target itself when it is not a group or has no visible child.
        if (mChild == null) {
            mChild = mScrollView
        }
        mChild?.getLocationInWindow(mLocation)
        // With thresholds 200/170/130 and offsets 30/40: Y 185 gives alpha offset 15, alpha 0.5
        // and full margins. Y 150 gives alpha 1 and width offset 20, so the range is 0.5 and each
        // side margin halves. Y 100 gives range 1 and zero margins.
        val currentY = mLocation[1]

        // divider alpha follows the scroll offset
        if (currentY < mDividerAlphaChangeEndY) {
            mCurrentOffset = mDividerAlphaChangeOffset
        } else if (currentY > mListFirstChildInitY) {
            mCurrentOffset = 0
        } else {
            mCurrentOffset = mListFirstChildInitY - currentY
        }
        // At exactly the alpha end Y the offset is the full 30 and this test fails, so alpha is 1
        // either way. Above the measured height the offset is 0 and the divider is fully
        // transparent.
        if (currentY > mDividerAlphaChangeEndY) {
            mDividerAlphaRange = Math.abs(mCurrentOffset)
                .toFloat() / mDividerAlphaChangeOffset
            val dividerAlpha = mDividerAlphaRange
            if (mDivider != null) {
                mDivider!!.alpha = dividerAlpha
            }
        } else {
            if (mDivider != null) {
                mDivider!!.alpha = 1.0f
            }
        }

        // divider side margins shrink with the scroll offset
        if (currentY < mDividerWidthChangeEndY) {
            mCurrentOffset = mDividerWidthChangeOffset
        } else if (currentY > mDividerWidthChangeInitY) {
            mCurrentOffset = 0
        } else {
            mCurrentOffset = mDividerWidthChangeInitY - currentY
        }
        // Above the width start Y both sides get the full common_margin; reassigning layoutParams
        // makes the divider lay out again with the new margins.
        if (currentY > mDividerWidthChangeInitY) {
            mDividerWidthRange = 0.0f
            if (mDividerParams != null) {
                mDividerParams!!.setMargins(
                    mMarginLeftRight,
                    mDividerParams!!.topMargin,
                    mMarginLeftRight,
                    mDividerParams!!.bottomMargin
                )
            }
            if (mDivider != null) {
                mDivider!!.layoutParams = mDividerParams
            }
        } else {
            // Range runs from 0 to 1 across the width band; margins scale by 1 minus the range,
            // and toInt truncates toward zero.
            mDividerWidthRange = Math.abs(mCurrentOffset)
                .toFloat() / mDividerWidthChangeOffset
            val dividerWidthRange = mDividerWidthRange
            if (mDividerParams != null) {
                mDividerParams!!.setMargins(
                    (mMarginLeftRight * (1 - dividerWidthRange)).toInt(),
                    mDividerParams!!.topMargin,
                    (mMarginLeftRight * (1 - dividerWidthRange)).toInt(),
                    mDividerParams!!.bottomMargin
                )
            }
            if (mDivider != null) {
                mDivider!!.layoutParams = mDividerParams
            }
        }
    }

    companion object {
        private const val TAG = "SmallTabBehavior"
    }
}
