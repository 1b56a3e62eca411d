package com.heytap.familyguard.member.sort

import androidx.recyclerview.widget.RecyclerView

/**
 * Asked by a row to start dragging it.
 */
interface DragListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder?)
}
