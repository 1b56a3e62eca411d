/*
 * Adds a bottom offset of the activity's lengthDe pixels below every fence list item, which spaces
 * out the rows.
 */
package com.heytap.familyguard.map

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class FenceItemDecoration(private val activity: NewFenceSettingActivity): RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = outRect.top + activity.lengthDe
    }
}
