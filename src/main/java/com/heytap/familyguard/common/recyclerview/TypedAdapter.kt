/*
 * Shows a copied list of TypedData items: each item names its view type, onCreateViewHolder builds
 * the holder through the first item of that type, and onBindViewHolder lets the item at that
 * position bind its value. Window attach and detach events are passed on to the holder hooks.
 */
package com.heytap.familyguard.common.recyclerview

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.familyguard.common.log.OppoLog

class TypedAdapter<T>(data: List<TypedData<T>>?) : RecyclerView.Adapter<BindableViewHolder<T>>() {

    companion object {
        const val TAG = "TypedAdapter"
    }

    private val dataList = ArrayList<TypedData<T>>()

    init {
        if (data != null) {
            dataList.addAll(data)
        }
    }

    fun getData(): List<TypedData<T>> {
        return dataList
    }

    fun updateData(data: List<TypedData<T>>?) {
        // A size change forces a full refresh; with equal sizes, only positions whose items fail
        // TypedData.equals are refreshed. Example: old 3 items and new 3 items with index 1
        // changed gives notifyItemChanged(1) only. Null data counts as size 0, so null on an empty
        // list notifies nothing.
        val isDirty = dataList.size != data?.size ?: 0
        val outSideIndex = ArrayList<Int>()
        if (!isDirty && data != null) {
            dataList.forEachIndexed { index, typedData ->
                if (typedData != data[index]) {
                    outSideIndex.add(index)
                }
            }
        }
        dataList.clear()
        if (data != null) {
            dataList.addAll(data)
        }
        if (isDirty) {
            OppoLog.i(TAG, "home data updateData all")
            notifyDataSetChanged()
        } else {
            OppoLog.i(TAG, "home data updateData ${outSideIndex.size}")
            for (index in outSideIndex) {
                notifyItemChanged(index)
            }
        }
    }

    override fun onBindViewHolder(holder: BindableViewHolder<T>, position: Int) {
        dataList[position].bindView(holder)
    }


    override fun onViewAttachedToWindow(holder: BindableViewHolder<T>) {
        holder.onAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: BindableViewHolder<T>) {
        holder.onDetachFromWindow()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<T> {
        // Any item of the requested type can build the holder, because binding happens later per
        // position; if none matches, a holder backed by an empty View is returned.
        val typeData = dataList.firstOrNull { it.itemViewType() == viewType }
        val viewHolder = typeData?.createViewHolder(parent)
        if (viewHolder != null) return viewHolder
        return EmptyBindableViewHolder(View(parent.context))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return dataList[position].itemViewType()
    }

}
