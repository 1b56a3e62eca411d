/*
 * Drives the collapse of a large primary title in an AppBarLayout as a list scrolls. A nested
 * scroll started by the view with id rvContent hands the views to initBehavior, and the behavior
 * then declines the scroll. Each onListScroll measures how far the first visible list child has
 * moved up from its initial window Y. It turns that distance into four clamped ratios, and
 * updateView applies them to the toolbar title colour, the divider, the content margin, the title
 * and the subtitle. Portrait interpolates between expanded and collapsed layouts, while landscape
 * pins the collapsed layout.
 */
package com.heytap.familyguard.common.behaivor

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.utils.MultiScreenUtil

import kotlin.math.roundToInt

import androidx.annotation.Keep

class PrimaryTitleBehavior : BaseTitleBehavior {

    private var prevWeight = 0
    
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // Replaces the end-state bottom margin with this dimension; updateView uses it as the
        // collapsed bottom margin of both the title and the subtitle.
        mTitleFinalMarginBottom = context.resources.getDimensionPixelOffset(R.dimen.toolbar_title_final_margin_bottom)
    }
    
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Only the view with id rvContent triggers setup; it is cast to ViewGroup, so a
        // non-ViewGroup view with that id would throw ClassCastException.
        if (target.id == R.id.rvContent) {
            initBehavior(child, directTargetChild, target as ViewGroup)
        }
        // Always declines the nested scroll, so this callback serves only to capture the views.
        return false
    }
    
    override fun expandPrimaryTitle() {
        // Fully expanded state: title ratio 0, divider transparent at full side margin, subtitle
        // opaque.
        updateView(0f, 0f, 0f, 1f)
    }
    
    override fun onListScroll() {
        // Cleared so the first visible child is searched again on every call; with no children or
        // none visible, the scroll view itself is measured.
        mChild = null
        if ((mScrollView?.childCount ?: 0) > 0) {
            var i = 0
            val size = mScrollView?.childCount ?: 0
            while (i < size) {
                val childAt = mScrollView?.getChildAt(i)
                if (mScrollView != null && childAt != null && childAt.visibility == View.VISIBLE) {
                    mChild = mScrollView?.getChildAt(i)
                    break
                }
                i++
            }
        }
        if (mChild == null) {
            mChild = mScrollView
        }
        mChild?.getLocationInWindow(mListViewLocation)
        // Index 1 of mListViewLocation is the window Y. For example, initial Y 400 and current Y
        // 250 give a distance of 150, which is positive as content moves up.
        val distance = (mTargetViewInitY - mListViewLocation[1]).toFloat()
        updateView(getCurrentRatio(distance), getDividerAlphaRatio(distance), getDividerWidthRatio(distance), getSubtitleAlphaRatio(distance))
    }
    
    override fun collapseSecondaryTitle(aminated: Boolean) {
        if (aminated) {
            // An animated collapse shows the divider at full alpha and full width, while the
            // instant collapse below keeps it transparent with full margins.
            updateView(1f, 1f, 1f, 0f)
        } else {
            updateView(1f, 0f, 0f, 0f)
        }
    }
    
    override fun onRefreshTranslate() {
        onListScroll()
    }
    
    private fun getCurrentRatio(distance: Float): Float {
        // Clamped to 0..1; for example, distance 150 over mScrollDistance 300 gives 0.5, and a
        // negative distance gives 0.
        var ratio = distance / mScrollDistance
        if (ratio > 1f) {
            ratio = 1f
        } else if (ratio < 0f) {
            ratio = 0f
        }
        return ratio
    }
    
    private fun getDividerAlphaRatio(distance: Float): Float {
        // Divider alpha reaches 1 after mDividerAlphaChangeOffset pixels of scroll.
        var ratio = distance / mDividerAlphaChangeOffset
        if (ratio > 1f) {
            ratio = 1f
        } else if (ratio < 0f) {
            ratio = 0f
        }
        return ratio
    }
    
    private fun getDividerWidthRatio(distance: Float): Float {
        // Width only starts changing after one offset of scrolling. For example, in portrait with
        // an offset of 50, a distance of 75 gives (75-50)/50 = 0.5.
        var ratio = if (isPortrait()) {
            (distance - mDividerWidthChangeOffset) / mDividerWidthChangeOffset
        } else {
            (distance - mDividerAlphaChangeOffset) / mDividerWidthChangeOffset
        }
        if (ratio > 1f) {
            ratio = 1f
        } else if (ratio < 0f) {
            ratio = 0f
        }
        return ratio
    }
    
    private fun getSubtitleAlphaRatio(distance: Float): Float {
        return if (getHasSubtitle()) {
            // Subtitle alpha falls from 1 to 0 over both offsets combined; for example, offsets
            // 50+50 and distance 25 give 0.75.
            val ratio = distance / (mDividerWidthChangeOffset + mDividerAlphaChangeOffset)
            if (ratio > 1f) {
                0f
            } else if (ratio < 0f) {
                1f
            } else {
                1f - ratio
            }
        } else {
            0f
        }
    }
    
    private fun updateView(
        currentTitleRatio: Float,
        currentDividerAlphaRatio: Float,
        currentDividerWidthRatio: Float,
        currentSubTitleAlphaRatio: Float
    ) {
        if (isPortrait()) {
            // In portrait the toolbar title appears only at exactly full collapse, otherwise it is
            // fully transparent. In landscape it is always shown in mTitleColor's RGB with alpha
            // forced to 255.
            mToolbar?.setTitleTextColor(if (currentTitleRatio == 1f) Color.argb(255, Color.red(mTitleColor), Color.green(mTitleColor), Color.blue(mTitleColor)) else Color.argb(0, 0, 0, 0))
        } else {
            mToolbar?.setTitleTextColor(Color.argb(255, Color.red(mTitleColor), Color.green(mTitleColor), Color.blue(mTitleColor)))
        }
        mDividerLine?.let { view ->
            val layoutParams = (view.layoutParams as? LinearLayout.LayoutParams)?.also {
                // Side margins shrink as the width ratio grows; for example, a margin of 24 at
                // ratio 0.25 gives 18 on each side.
                it.marginStart = (mDividerLineMargin * (1 - currentDividerWidthRatio)).toInt()
                it.marginEnd = it.marginStart
            }
            view.alpha = currentDividerAlphaRatio
            view.layoutParams = layoutParams
        }
        mContent?.let { view ->
            val layoutParams = (view.layoutParams as? AppBarLayout.LayoutParams)?.also {
                // A negative top margin pulls the content up in proportion to the title ratio;
                // landscape always uses the full margin.
                it.topMargin = -(if (isPortrait()) mContentMarginTop * currentTitleRatio else mContentMarginTop.toFloat()).toInt()
            }
            view.layoutParams = layoutParams
        }
        
        mTitle?.let { view ->
            if (isPortrait()) {
                val currentTitleFontVariation = (mTitleFinalFontVariation - mTitleInitFontVariation) * currentTitleRatio
                val titleFontVariationIndex = currentTitleFontVariation.toInt() / 50
                // Interpolates from the initial to the final size; for example, sizes 30 and 20 at
                // ratio 0.5 give 25. The paint is written only when the whole-pixel size changes.
                val currentTitleSize = (mTitleFinalTextSize + (1 - currentTitleRatio) * (mTitleInitTextSize - mTitleFinalTextSize)).roundToInt()
                if (view.paint.textSize.toInt() != currentTitleSize) {
                    view.paint.textSize = currentTitleSize.toFloat()
                }
                // The title is hidden once fully collapsed; the toolbar shows it instead
                view.alpha = if (currentTitleRatio == 1f) 0f else 1f
                // End padding applies only when MultiScreenUtil reports layout type 1 for the
                // current screen status.
                view.setPadding(view.paddingStart, view.paddingTop, if (MultiScreenUtil.getLayoutType(getScreenStatus()) == 1) mTitlePaddingEnd else 0, view.paddingBottom)
                val layoutParams = (view.layoutParams as LinearLayout.LayoutParams).also {
                    // Height moves linearly from mTitleInitHeight to mTitleFinalHeight.
                    val currentTitleHeight = mTitleInitHeight - (mTitleInitHeight - mTitleFinalHeight) * currentTitleRatio
                    it.height = currentTitleHeight.toInt()
                    val currentTitleBottomMargin = mTitleInitMarginBottom - (mTitleInitMarginBottom - mTitleFinalMarginBottom) * currentTitleRatio
                    // With a subtitle, the bottom margin belongs to the subtitle instead, so the
                    // title keeps 0.
                    it.bottomMargin = if (getHasSubtitle()) 0 else currentTitleBottomMargin.toInt()
                    // In edit mode the title shifts its start by mEditModeMargin in proportion to
                    // collapse.
                    it.marginStart = if (mIsEditMode) (mEditModeMargin * currentTitleRatio).toInt() else 0
                    it.width = (mPrimaryTitleInitWidth - mPrimaryTitleWidthDiff * currentTitleRatio).toInt()
                }
                view.layoutParams = layoutParams
            } else {
                // In landscape the large title is hidden at its final height, leaving the toolbar
                // title to show.
                view.alpha = 0f
                val layoutParams = (view.layoutParams as LinearLayout.LayoutParams).also {
                    it.height = mTitleFinalHeight
                    val currentTitleBottomMargin = mTitleFinalMarginBottom
                    it.bottomMargin = if (getHasSubtitle()) 0 else currentTitleBottomMargin
                }
                view.layoutParams = layoutParams
            }
        }
        mSubTitle?.let { view ->
            if (getHasSubtitle()) {
                if (isPortrait()) {
                    val layoutParams = (view.layoutParams as LinearLayout.LayoutParams).also {
                        val currentTitleBottomMargin = mTitleInitMarginBottom - (mTitleInitMarginBottom - mTitleFinalMarginBottom) * currentTitleRatio
                        it.bottomMargin = currentTitleBottomMargin.toInt()
                        // Slides the subtitle up under the title by its own height as collapse
                        // proceeds, plus 2 extra pixels.
                        it.topMargin = (-currentTitleRatio * mSubTitleHeight).toInt() - 2
                    }
                    view.layoutParams = layoutParams
                    view.alpha = currentSubTitleAlphaRatio
                } else {
                    val layoutParams = (view.layoutParams as LinearLayout.LayoutParams).also {
                        it.bottomMargin = mTitleFinalMarginBottom
                        // In landscape the subtitle sits fully tucked up by its height and is
                        // hidden.
                        it.topMargin = -mSubTitleHeight
                    }
                    view.layoutParams = layoutParams
                    view.alpha = 0f
                }
            }
            // Visibility follows getHasSubtitle in both orientations.
            view.visibility = if (getHasSubtitle()) View.VISIBLE else View.GONE
        }
    }
    
    @Keep
    companion object {
        const val TAG = "PrimaryTitleBehavior"
    }
}
