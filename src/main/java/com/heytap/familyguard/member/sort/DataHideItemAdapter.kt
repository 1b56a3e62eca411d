/*
 * Lists hidden card types as RecyclerView rows. Tapping a row's add icon removes it and reports
 * its value and former position to onAddToShowListener. Rows reuse DataCardSortViewHolder with the
 * drag handle hidden, and each row's card background follows its place in the group.
 */
package com.heytap.familyguard.member.sort

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.cardlist.COUICardListHelper
import com.heytap.familyguard.member.R
import com.heytap.familyguard.member.constant.TypeDictionaries

class DataHideItemAdapter(private val context: Context) : RecyclerView.Adapter<DataCardSortViewHolder>() {

    interface OnAddToShowListener {
        fun onAddToShow(value: Int, position: Int)
    }

    private var data: MutableList<Int> = mutableListOf()

    var onAddToShowListener: OnAddToShowListener? = null

    private fun removeData(position: Int) {
        if (position < 0) {
            return
        }
        data.removeAt(position)
        notifyItemRemoved(position)
    }

    fun setData(data: MutableList<Int>) {
        // The caller's list is kept by reference, so removals here also change that list.
        this.data = data
        notifyDataSetChanged()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: DataCardSortViewHolder, position: Int) {
        holder.handleIv.visibility = View.GONE
        val realPosition = holder.absoluteAdapterPosition
        holder.ivDeleteOrAdd.setImageResource(R.drawable.ic_member_sort_add)
        // The shown name comes from a TypeDictionaries lookup of the row's stored int.
        holder.nameTv.text = TypeDictionaries(context).queryTypeName(data[realPosition])

        holder.ivDeleteOrAdd.setOnClickListener {
            // Positions shift after removals, so read the current one at click time
            val currentPosition = holder.absoluteAdapterPosition
            // A negative position means the holder is no longer in the adapter, so the tap is
            // ignored.
            if (currentPosition < 0) {
                return@setOnClickListener
            }
            // The value is read before removeData drops it from the list; the listener then gets
            // it with the position it had.
            val value = data[currentPosition]
            removeData(currentPosition)
            onAddToShowListener?.onAddToShow(value, currentPosition)
        }

        // The corner style of the card background is chosen from this row's index and the current
        // item count.
        val corners = COUICardListHelper.getPositionInGroup(itemCount, realPosition)
        COUICardListHelper.setItemCardBackground(holder.itemView, corners)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataCardSortViewHolder {
        return DataCardSortViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.drag_sort_item, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
