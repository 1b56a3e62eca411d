package com.heytap.familyguard.home.banner

import android.view.View
import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.coui.appcompat.viewpager.COUIViewPager2

/**
 * Provides an API to set a margin between pages. This runs as a [ViewPager2.PageTransformer].
 */
class COUIMarginPageTransformer
/**
 * Constructs a [COUIMarginPageTransformer] instance.
 *
 * @param marginPx The margin between pages in px.
 */(@Px var marginPx: Int) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val viewPager = requireViewPager(page)
        // Offset grows with distance from the centred page: with 20 px margin, position -1 moves
        // 20 px one way, 1 the other, 0 not at all.
        val offset = marginPx * position
        if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            // mirror the offset for right-to-left layouts
            page.translationX = if (viewPager.isLayoutRtl()) -offset else offset
        } else {
            page.translationY = offset
        }
    }

    private fun requireViewPager(page: View): COUIViewPager2 {
        val parent = page.parent
        val parentParent = parent.parent

        // A page must sit in the pager's inner RecyclerView, whose parent is the COUIViewPager2.
        // Any other layout throws.
        if (parent is RecyclerView && parentParent is COUIViewPager2) {
            return parentParent
        }
        throw IllegalStateException("Expected the page view to be managed by a ViewPager2 instance.")
    }
}
