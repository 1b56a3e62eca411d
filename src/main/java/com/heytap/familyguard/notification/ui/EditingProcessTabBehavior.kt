/*
 * Drives a divider under the tabs from the list's scroll position, as a CoordinatorLayout behavior
 * on an AppBarLayout. The first nested scroll start binds the divider and COUIRecyclerView and
 * hooks a scroll-change listener; each scroll then runs onListScroll, which turns how far the
 * first visible row has risen above its resting window position into a 0..1 fraction that
 * updateLine uses to widen and fade in the divider.
 */
package com.heytap.familyguard.notification.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.utils.WindowInsetsUtil

class EditingProcessTabBehavior(context: Context, attr: AttributeSet? = null) : CoordinatorLayout.Behavior<AppBarLayout>(context, attr) {
	private var mScrollView: COUIRecyclerView? = null
	private var mMarginLeftRight = 0
	private var mDivider: View? = null
	private var mOnScrollListener: RecyclerView.OnScrollListener? = null
	private var mDividerInitWidth = 0
	/**
	 * Window y of the first row before any scroll: top padding, the I0 dimension, one tab height
	 * and the status bar height added together.
	 */
	private var mTargetViewInitY = 0
	private var mTabLayoutHeight = 0

	init {
		val resources = context.resources
		mMarginLeftRight = resources.getDimensionPixelOffset(R.dimen.common_margin) * 2
		// The divider starts inset by common_margin on each side; at fraction 1 it grows by
		// mMarginLeftRight to the full display width.
		mDividerInitWidth = (resources.displayMetrics.widthPixels - mMarginLeftRight)
		mTargetViewInitY = resources.getDimensionPixelSize(R.dimen.category_top_padding) + resources.getDimensionPixelSize(com.heytap.familyguard.notification.R.dimen.I0) + resources.getDimensionPixelSize(com.heytap.familyguard.notification.R.dimen.tab_height) + WindowInsetsUtil.getStatusBarHeight(context)
		mTabLayoutHeight = resources.getDimensionPixelSize(com.heytap.familyguard.notification.R.dimen.tab_height)
	}

	internal fun onListScroll() {
		mScrollView ?: return
		var targetView: View? = null
		// The first visible child is the reference row; if the list is empty or has no visible
		// child, the list view itself is measured.
		if (mScrollView?.childCount ?: 0 > 0) {
			for (i in 0 until (mScrollView?.childCount ?: 0)) {
				if (mScrollView?.getChildAt(i)?.visibility == View.VISIBLE) {
					targetView = mScrollView?.getChildAt(i)
					break
				}
			}
		}
		if (targetView == null) {
			targetView = mScrollView
		}
		val rest = IntArray(2)
		targetView?.getLocationInWindow(rest)
		// Positive once content has moved up; e.g. with mTargetViewInitY 300 and the row now at y
		// 276 the distance is 24, and a 48 px tab height gives fraction 0.5.
		val scrolledDistance = (mTargetViewInitY - rest[1])
		if ((mScrollView?.childCount ?: 0) > 1) {
			when {
				scrolledDistance in 1 until mTabLayoutHeight -> {
					updateLine(scrolledDistance * 1f / mTabLayoutHeight, mDivider)
				}
				scrolledDistance > mTabLayoutHeight -> {
					updateLine(1f, mDivider)
				}
				else -> {
					updateLine(0f, mDivider)
				}
			}
		}
	}

	private fun updateLine(alphaFraction: Float, leftDivider: View?) {
		val layoutParams: ViewGroup.LayoutParams? = leftDivider?.layoutParams
		if (layoutParams != null) {
			layoutParams.width = (mDividerInitWidth + mMarginLeftRight * alphaFraction).toInt()
		}
		leftDivider?.alpha = alphaFraction
		leftDivider?.layoutParams = layoutParams

	}

	override fun onStartNestedScroll(parent: CoordinatorLayout, appBarLayout: AppBarLayout, view: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
		if (mScrollView == null) {
			val xy = IntArray(2)
			mDivider = parent.findViewById(com.heytap.familyguard.notification.R.id.activity_divider_line)
			mScrollView = target as? COUIRecyclerView
			mScrollView?.setOnScrollChangeListener { _, _, _, _, _ -> onListScroll() }
			appBarLayout.getLocationInWindow(xy)
		}
		// Returning false leaves nested scrolling to other views; the call is only used to bind
		// views lazily the first time.
		return false
	}

	class ListScrollListener(private val behavior: EditingProcessTabBehavior) : RecyclerView.OnScrollListener() {
		override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
			super.onScrolled(recyclerView, dx, dy)
			behavior.onListScroll()
		}
	}
}
