/*
 * Lists the shown card types as draggable RecyclerView rows. A long press passes the holder to
 * mDragListener to start a drag, onItemMove swaps entries as the drag passes rows, and tapping a
 * row's delete icon removes it and passes its value and former position to
 * onAddToShowListener.onAddToHide. The list given to setData is kept by reference, so moves and
 * removals change the caller's list too.
 */
package com.heytap.familyguard.member.sort

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.member.R
import com.heytap.familyguard.member.constant.TypeDictionaries
import java.util.Collections

class DataSortItemAdapter(private val context: Context, private val mDragListener: DragListener?) :
    RecyclerView.Adapter<DataCardSortViewHolder>() {
    var onAddToShowListener: OnAddToHideListener? = null

    interface OnAddToHideListener {
        fun onAddToHide(value: Int, position: Int)
    }

    private var data: MutableList<Int> = mutableListOf()

    var onItemLongClickListener: OnItemLongClickListener? = null

    var onItemDragFinishListener: OnItemDragFinishListener? = null

    var view: View? = null
    /**
     * Set to the most recently created holder in onCreateViewHolder.
     */
    var viewHolder: DataCardSortViewHolder? = null

    private fun removeData(position: Int) {
        // A negative position, such as RecyclerView's NO_POSITION, is ignored.
        if (position < 0) return
        data.removeAt(position)
        notifyItemRemoved(position)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(view: View)
    }

    interface OnItemDragFinishListener {
        fun onItemDragFinish(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder)
    }

    fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Swaps only the two entries, e.g. from 1 to 2 on [A, B, C] gives [A, C, B];
        // notifyItemMoved then animates that row without rebinding it.
        Collections.swap(data, fromPosition, toPosition)

        notifyItemMoved(fromPosition, toPosition)
    }

    fun setData(data: MutableList<Int>) {
        this.data = data
        notifyDataSetChanged()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: DataCardSortViewHolder, position: Int) {
        holder.itemView.setOnLongClickListener {
            mDragListener?.onStartDrag(holder)
            // Returning true consumes the long press.
            true
        }

        val realPosition = holder.absoluteAdapterPosition
        holder.nameTv.text = TypeDictionaries(context).queryTypeName(data[realPosition])
        holder.handleIv.visibility = View.VISIBLE

        holder.ivDeleteOrAdd.setImageResource(R.drawable.ic_member_sort_delete)
        holder.ivDeleteOrAdd.setOnClickListener {
            // Positions shift after moves and removals, so read the current one at click time
            val currentPosition = holder.absoluteAdapterPosition
            // A negative position means the holder has left the adapter, so the tap is dropped.
            if (currentPosition < 0) {
                return@setOnClickListener
            }
            // Read before removeData so the listener still receives the removed value.
            val value = data[currentPosition]
            removeData(currentPosition)
            onAddToShowListener?.onAddToHide(value, currentPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataCardSortViewHolder {
        viewHolder =
            DataCardSortViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.drag_sort_item, parent, false))
        return viewHolder as DataCardSortViewHolder
    }

    override fun getItemCount(): Int {
        return data.size
    }

}
