/*
 * Shows a list of phone use limits in a RecyclerView, with a header row above the items and a
 * footer row below them, so each adapter position is one more than its list index. The adapter has
 * two modes, held in delType. In normal mode each row shows an on/off switch and clicks go to the
 * listener. In delete mode each row shows a check box and selections are stored in each item's
 * isChecked. A long press in normal mode switches to delete mode, and changeType, selectAll and
 * resetData rebind the whole list through notifyDataSetChanged.
 */
package com.heytap.familyguard.dorretra.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.coloros.timemanagement.R.layout as LayoutRes

import com.coloros.timemanagement.databinding.LayoutDorreTraFooterBinding
import com.coloros.timemanagement.databinding.LayoutDorreTraItemBinding
import com.coloros.timemanagement.phonelimit.bean.PhoneUseLimit
import com.coloros.timemanagement.util.TimeTextUtils
import com.coui.appcompat.cardlist.COUICardListHelper

import androidx.annotation.Keep

class DorreTraAdapter(private val context: Context, data: List<PhoneUseLimit>, private var delType: Boolean, private val listener: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter keeps its own list, filled in init and resetData; the elements are the caller's
     * objects, so writes to isChecked show on them too.
     */
    private val data = ArrayList<PhoneUseLimit>()

    /**
     * Every position passed to these callbacks is an index into data, already shifted past the
     * header.
     */
    interface OnItemClickListener {
        fun onClick(position: Int)
        fun onLongClick(position: Int)
        fun onSwitchClick(position: Int, state: Boolean)
        fun onDelChecked(position: Int, state: Boolean)
    }

    init {
        this.data.clear()
        this.data.addAll(data)
    }

    /**
     * Switching mode in either direction clears every selection, so a new mode never starts with
     * items already checked.
     */
    fun changeType(futureType: Boolean) {
        delType = futureType
        data.forEach { phoneUseLimit ->
            phoneUseLimit.isChecked = false
        }
        this.notifyDataSetChanged()
    }

    /**
     * Builds a new list on each call, in data order.
     */
    fun getCheckedItems(): List<PhoneUseLimit> = data.filter { it.isChecked }

    fun getDataSize(): Int = data.size

    // A single header when empty, otherwise header + items + footer
    override fun getItemCount(): Int = if (data.isEmpty()) 1 else data.size + ITEM_COUNT_HAS_DATA

    /**
     * Adapter position p maps to data[p - 1], and header and footer holders bind nothing; with
     * three items, positions 1 to 3 bind indices 0 to 2.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PhoneItemViewHolder) {
            holder.bind(data[position - 1], position - 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_FOOTER -> {
                val binding: LayoutDorreTraFooterBinding =
                    LayoutDorreTraFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EmptyViewHolder(binding.root)
            }
            ITEM_HEADER -> {
                EmptyViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes.headerLayout, parent, false))
            }
            else -> {
                val binding: LayoutDorreTraItemBinding =
                    LayoutDorreTraItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PhoneItemViewHolder(binding)
            }
        }
    }

    /**
     * With an empty list only position 0 exists, so the footer case is never reached; with three
     * items the count is 5 and position 4 is the footer.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> ITEM_HEADER
        data.size + 1 -> ITEM_FOOTER
        else -> ITEM_NORMAL
    }

    fun resetData(data: List<PhoneUseLimit>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun selectAll(selected: Boolean) {
        data.forEach { limit ->
            limit.isChecked = selected
        }
        notifyDataSetChanged()
    }

    private inner class PhoneItemViewHolder(private val binding: LayoutDorreTraItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PhoneUseLimit, position: Int) {
            binding.itemLayout.setOnClickListener {
                // Setting the box fires its checked-change listener below, which also calls
                // onDelChecked.
                if (delType) {
                    val checked = binding.box.isChecked
                    item.isChecked = !checked
                    binding.box.isChecked = !checked
                } else {
                    listener.onClick(position)
                }
            }
            binding.itemLayout.setOnLongClickListener {
                if (!delType) {
                    // changeType clears all checks first, so the pressed item is marked afterwards
                    // and stays selected when the list rebinds.
                    changeType(true)
                    item.isChecked = true
                    listener.onLongClick(position)
                }
                // Returning true consumes the long press, so no click follows it.
                true
            }
            // Only the release is passed on to the switch; the state change is reported to the listener
            binding.limitSwitch.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    // The new state is worked out from item.state, which is not changed here; the
                    // switch shown on the next bind follows whatever item.state holds then.
                    val newState = !item.state
                    listener.onSwitchClick(position, newState)
                    binding.timeInfo.playSoundEffect(SoundEffectConstants.CLICK)
                    return@setOnTouchListener false
                }
                true
            }
            binding.box.setOnCheckedChangeListener { _, state ->
                item.isChecked = state
                listener.onDelChecked(position, state)
            }
            // Only the first data row has its top margin set to zero.
            if (position == 0) {
                (binding.itemLayout.layoutParams as RecyclerView.LayoutParams).topMargin = 0
            }
            binding.timeInfo.text = TimeTextUtils.formatLimitText(context, item.hours, item.minutes)
            binding.dayInfo.text = TimeTextUtils.formatWeekdays(context, item.dayInWeek)
            val state = item.state
            if (delType) {
                binding.box.visibility = View.VISIBLE
                binding.limitSwitch.visibility = View.GONE
                // The checked-change listener is already attached at this point, so setting the
                // box on a reused view whose box state differs also calls onDelChecked during
                // binding.
                binding.box.isChecked = item.isChecked
            } else {
                binding.box.visibility = View.GONE
                binding.limitSwitch.visibility = View.VISIBLE
                binding.limitSwitch.isChecked = state
            }
            setColor(binding, state)
            COUICardListHelper.setItemCardBackground(binding.itemLayout, 4)
        }

        /**
         * The time and day texts are enabled only while the limit is on, so a switched-off limit
         * shows them in their disabled look.
         */
        private fun setColor(binding: LayoutDorreTraItemBinding, state: Boolean) {
            binding.dayInfo.isEnabled = state
            binding.timeInfo.isEnabled = state
        }
    }

    @Keep
    private inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    @Keep
    companion object {
        /**
         * One header plus one footer around the data rows.
         */
        private const val ITEM_COUNT_HAS_DATA = 2
        private const val ITEM_HEADER = -1
        private const val ITEM_NORMAL = -3
        private const val ITEM_FOOTER = -2
    }
}
