/*
 * Forwards every RecyclerView scroll to SecondaryTitleBehavior.onListScroll, so the divider also
 * tracks a RecyclerView.
 */
package com.coloros.sharescreen.common.base.behavior

import androidx.recyclerview.widget.RecyclerView

class SecondaryTitleBehaviorScrollListener(private val behavior: SecondaryTitleBehavior) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        behavior.onListScroll()
    }
}
