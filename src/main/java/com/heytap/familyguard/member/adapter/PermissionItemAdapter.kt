/*
 * Lists permission rows, each binding a PermissionItemData to a title, a summary and a checkbox.
 * The checkbox is driven through numeric states, 2 for checked and 0 for unchecked. Disabled rows
 * hide the checkbox and ignore clicks, and a tap on an enabled row toggles it. Each later checkbox
 * state change is reported through onCheckedListener with the row's bound position.
 */
package com.heytap.familyguard.member.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.member.bean.PermissionItemData
import com.heytap.familyguard.member.databinding.MemberPermissionItemBinding
import androidx.annotation.Keep

class PermissionItemAdapter : RecyclerView.Adapter<PermissionItemAdapter.PermissionViewHolder>() {

    /**
     * Assigned wholesale by callers; assigning it alone does not refresh the list.
     */
    var permissionItemDataList: List<PermissionItemData> = arrayListOf()

    @Keep
    companion object {
        const val TAG = "PermissionItemAdapter"
    }

    /**
     * Receives the bound position and the new checked value each time a row's checkbox changes
     * state.
     */
    interface OnCheckedListener {
        fun onChecked(position: Int, isChecked: Boolean)
    }

    var onCheckedListener: OnCheckedListener? = null

    @Keep
    inner class PermissionViewHolder(val binding: MemberPermissionItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Disabled rows are greyed out, unclickable and lose the checkbox from the layout (GONE), so
     * the row offers no toggle.
     */
    private fun enableItem(binding: MemberPermissionItemBinding, enable: Boolean) {
        OppoLog.d(TAG, "enableItem $enable")
        binding.tvTitle.isEnabled = enable
        binding.tvSummary.isEnabled = enable
        if (enable) {
            binding.rlRoot.isClickable = true
            binding.cbCheckbox.visibility = View.VISIBLE
        } else {
            binding.rlRoot.isClickable = false
            binding.cbCheckbox.visibility =  View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionViewHolder {
        val binding = MemberPermissionItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return PermissionViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: PermissionViewHolder,
        position: Int
    ) {
        OppoLog.i(TAG, "onBindViewHolder $position")
        val data = permissionItemDataList[position]
        enableItem(holder.binding, data.enabled)
        // The old listener is cleared before the saved state is applied, so restoring state on a
        // recycled holder does not fire onChecked.
        holder.binding.cbCheckbox.setOnStateChangeListener(null)
        checkItem(holder.binding, data.checked)
        holder.binding.tvTitle.text = data.title
        holder.binding.tvSummary.text = data.summary
        // On enabled rows, a tap on the row flips the checkbox, and the flip then fires the state
        // listener set below.
        if (data.enabled) {
            holder.binding.rlRoot.setOnClickListener {
                holder.binding.cbCheckbox.apply {
                    // checkbox state 2 is checked, 0 is unchecked
                    if (state == 2) {
                        state = 0
                    } else {
                        state = 2
                    }
                }
            }
        }
        // Registered after the initial state is applied, so only later changes are reported;
        // position is captured at bind time.
        holder.binding.cbCheckbox.setOnStateChangeListener { _, state ->
            val isChecked = state == 2
            onCheckedListener?.onChecked(position, isChecked)
        }
    }

    override fun onBindViewHolder(
        holder: PermissionViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Payloads are not handled; the superclass call falls through to the two-argument bind,
        // which rebinds the whole row.
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Maps the boolean onto the numeric checkbox states used throughout this adapter.
     */
    private fun checkItem(binding: MemberPermissionItemBinding, checked: Boolean) {
        if (checked) {
            binding.cbCheckbox.state = 2
        } else {
            binding.cbCheckbox.state = 0
        }
    }

    override fun getItemCount(): Int {
        return permissionItemDataList.size
    }
}
