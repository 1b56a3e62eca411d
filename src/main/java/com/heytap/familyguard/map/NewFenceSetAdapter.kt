/*
 * Feeds a RecyclerView from its own copy of MixFenceData items and picks the row layout from each
 * item's type: 1 builds a DesViewHolder, 3 an AddViewHolder, and any other value a
 * FenceDataViewHolder that also gets this adapter and the three listeners. Binding first switches
 * the holder between its edit and non-edit views, then binds the item and flushes its data binding
 * at once. updateContent replaces the whole list and redraws every row.
 */
package com.heytap.familyguard.map

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.map.data.MixFenceData
import com.heytap.familyguard.map.databinding.ItemFenceAddBinding
import com.heytap.familyguard.map.databinding.ItemFenceDataBinding
import com.heytap.familyguard.map.databinding.ItemFenceDesBinding
import com.heytap.familyguard.map.ui.vh.AddViewHolder
import com.heytap.familyguard.map.ui.vh.BaseViewHolder
import com.heytap.familyguard.map.ui.vh.DesViewHolder
import com.heytap.familyguard.map.ui.vh.FenceDataViewHolder

class NewFenceSetAdapter(
    initData: List<MixFenceData>,
    val listener: IFetchMapImageListener,
    val selectOptionListener: ISelectOptionListener,
    val longClickListener: ILongItemClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "NewFenceSetAdapter"
    }

    /**
     * This is an owned copy, so later changes to the list passed in, or to updateContent's
     * argument, do not reach the adapter.
     */
    private val datas = ArrayList<MixFenceData>()

    /**
     * This is read only while binding, so rows show a new value only once they are rebound, for
     * example through updateContent.
     */
    var editMode: Boolean = false

    init {
        datas.addAll(initData)
    }

    override fun getItemViewType(position: Int): Int {
        return datas[position].type
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that are not a BaseViewHolder are left unbound.
        if (holder is BaseViewHolder) {
            if (editMode) {
                holder.showEditModeView()
            } else {
                holder.showNoEditModeView()
            }
            holder.bind(datas[position])
            (holder as? BaseViewHolder)?.viewBinding?.executePendingBindings()
            OppoLog.d(TAG, "editMode = $editMode position = $position holder = $holder")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        1 -> DesViewHolder(
            ItemFenceDesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        3 -> AddViewHolder(
            ItemFenceAddBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        else -> FenceDataViewHolder(
            ItemFenceDataBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            this,
            listener,
            selectOptionListener,
            longClickListener
        )

    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateContent(newData: List<MixFenceData>) {
        datas.clear()
        datas.addAll(newData)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full bind. With payloads, the row keeps its current
        // content and only the position is logged.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            OppoLog.i(TAG, "payLoads is OK, position = $position")
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

}
