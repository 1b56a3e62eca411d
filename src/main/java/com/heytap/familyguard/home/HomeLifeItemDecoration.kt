/*
 * Adds a gap on the trailing side of every article card except the last one in the row. The side
 * depends on the card's layout direction.
 */
package com.heytap.familyguard.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.R

object HomeLifeItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The position is shifted by one so it can be compared with the item count. With 3 items,
        // the card at position 2 becomes 3, equals the count and gets no gap.
        val itemPosition = parent.getChildAdapterPosition(view) + 1
        if (itemPosition != (parent.adapter?.itemCount ?: 0)) {
            val padding = parent.context.resources.getDimension(R.dimen.home_life_padding).toInt()
            // In left-to-right layouts the gap goes on the right. Otherwise it goes on the left.
            if (view.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                outRect.right = padding
            } else {
                outRect.left = padding
            }
        }
    }
}
