/*
 * Wraps a DateEditItemView so the adapter can toggle its selection through the holder.
 */
package com.heytap.familyguard.map.ui

import androidx.recyclerview.widget.RecyclerView

class DateEditItemViewHolder(itemView: DateEditItemView) : RecyclerView.ViewHolder(itemView) {

    fun onSelected() {
        (itemView as DateEditItemView).onSelected()
    }
}
