/*
 * Shows member detail cards in a RecyclerView, one card per data entry keyed by its type, and that
 * type also serves as the view type. updateAllData or updateSingleData must run first. They fill
 * the map, register the view types with MemberCardSortManager under the user id, and read its
 * order back into sortList, which maps positions to view types. Holder creation, binding and the
 * attach, detach and recycle callbacks are each routed to the entry whose type equals the holder's
 * view type, and an empty card is created when none matches. Drag moves swap the two types in the
 * manager's order for the stored user id.
 */
package com.heytap.familyguard.member.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.member.data.MemberCommonViewHolder
import com.heytap.familyguard.member.data.MemberDetailCommonData
import com.heytap.familyguard.member.databinding.MemberDetailEmptyCardBinding
import com.heytap.familyguard.member.manager.MemberCardSortManager
import com.heytap.familyguard.member.utils.MemberCardUtils
import androidx.annotation.Keep

class MemberDetailItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Card data keyed by type; a later entry with the same type replaces the earlier one, so each
     * type appears once.
     */
    private val data =
        mutableMapOf<Int, MemberDetailCommonData<out Any, out MemberCommonViewHolder>>()
    /**
     * Position-to-view-type order, read back from MemberCardSortManager after each update;
     * getItemViewType indexes it directly.
     */
    private var sortList: List<Int> = mutableListOf()
    /**
     * Set by either update method; onItemMove reads it, so a move before any update throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userId: String

    @Keep
    companion object {
        const val TAG = "MemberDetailItemAdapter"
    }

    /**
     * Scans the manager's current order for the user, not sortList, and keeps the last matching
     * index; returns -1 when the type is absent. For example, order [0, 5, 3] with type 3 gives 2.
     */
    fun getPositionByViewType(userId: String, viewType: Int): Int {
        var position = -1
        MemberCardSortManager.getCardActualPositionSort(userId).forEachIndexed { index, key ->
            if (viewType == key) {
                position = index
            }
        }
        return position
    }

    /**
     * Notifies only when the type is found, so a refresh for a card that is not listed is ignored;
     * the payload reaches the three-argument onBindViewHolder.
     */
    fun notifyItemRefreshByViewType(userId: String, viewType: Int, payload: Any? = null) {
        val pos = getPositionByViewType(userId, viewType)
        if (pos > -1) {
            notifyItemChanged(pos, payload)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Delegates with an empty payload list so both bind paths share one routing.
        onBindViewHolder(holder, position, arrayListOf())
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        OppoLog.d(TAG, "onCreateView---------data=$data-----viewType=$viewType")

        var holder2: RecyclerView.ViewHolder? = null
        data.keys.forEach { key ->
            if (key == viewType) {
                // Inside apply, onCreateViewHolder runs on the matching data entry, so the entry
                // builds its own holder type.
                data[key]?.apply {
                    holder2 = onCreateViewHolder(parent)
                }
            }
        }
        var holder3 = holder2
        // Falls back to an empty card when no entry has this view type, so a holder is always
        // returned.
        if (holder3 == null) {
            holder3 = EmptyViewHolder(
                MemberDetailEmptyCardBinding.inflate(
                    LayoutInflater.from(parent.context)
                ).root
            )
        }
        holder3?.setIsRecyclable(true)
        return holder3!!
    }

    /**
     * Both types are read before the swap because the manager orders cards by view type, not by
     * position; the RecyclerView then animates the move.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int) {
        val fromType = getItemViewType(fromPosition)
        val toType = getItemViewType(toPosition)

        MemberCardSortManager.swapSortPosition(userId, fromType, toType)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // Forwards the event only to the entry whose type matches the holder's view type; holders
        // with no matching entry get nothing.
        data.keys.forEach { key ->
            if (key == holder.itemViewType) {
                data[key]?.onViewAttachedToWindow(holder)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        data.keys.forEach { key ->
            if (key == holder.itemViewType) {
                data[key]?.onViewDetachedFromWindow(holder)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        data.keys.forEach { key ->
            if (key == holder.itemViewType) {
                data[key]?.onViewRecycled(holder)
            }
        }
    }

    override fun getItemCount(): Int {
        // One item per distinct type in the map.
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // Throws IndexOutOfBoundsException when position is outside sortList.
        return sortList[position]
    }

    override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(hasStableIds)
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    fun updateAllData(
        userId: String,
        data: List<MemberDetailCommonData<out Any, out MemberCommonViewHolder>>
    ) {
        this.userId = userId

        // Clearing first means types missing from the new list drop out of the adapter.
        this.data.clear()

        data.forEach {
            this.data[it.type] = it
        }

        // The manager receives the view types derived from the new list and decides the actual
        // order, which sortList then takes on.
        MemberCardSortManager.initCardActualPosition(
            userId,
            MemberCardUtils.covertMemberCommonDataToViewType(data).toMutableList()
        )
        sortList = MemberCardSortManager.getCardActualPositionSort(userId)
    }

    fun updateSingleData(
        userId: String,
        originData: MemberDetailCommonData<out Any, out MemberCommonViewHolder>
    ) {
        this.userId = userId

        // Adds or replaces one card by type; the order below is rebuilt from every entry still in
        // the map, so the manager sees the full set.
        data[originData.type] = originData


        MemberCardSortManager.initCardActualPosition(
            userId,
            MemberCardUtils.covertMemberCommonDataToViewType(data.keys.mapNotNull { data[it] }).toMutableList()
        )
        sortList = MemberCardSortManager.getCardActualPositionSort(userId)

    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        OppoLog.i(TAG, "onBindViewHolder $position $payloads")
        // Binding goes to the entry whose type sits at this position; nothing is bound when no
        // entry matches.
        data.keys.forEach {
            if (it == getItemViewType(position)) {
                data[it]?.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    /**
     * If the type-0 card is absent, the lookup gives -1 and the result is 0.
     */
    fun getFirstPositionBelowInfoCard(userId: String): Int {
        // the info card has view type 0
        return getPositionByViewType(userId, 0) + 1
    }
}
