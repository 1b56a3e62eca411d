/*
 * Grid layout manager whose horizontal and vertical scrolling can each be switched off at runtime
 * through two flags. Both flags start true and are returned by the overrides.
 */
package com.heytap.familyguard.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.annotation.Keep

@Keep
class CanCloseScrollGridLayoutManager(context: Context?, spanCount: Int): GridLayoutManager(context, spanCount) {
    var canScrollHorizontally = true
    var canScrollVertically = true

    override fun canScrollHorizontally(): Boolean {
        return canScrollHorizontally
    }

    override fun canScrollVertically(): Boolean {
        return canScrollVertically
    }
}
