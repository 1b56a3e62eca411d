/*
 * Supplies a one-row RecyclerView adapter with a fixed add-member view, whose only work is wiring
 * that button behind a half-second click guard.
 */
package com.heytap.familyguard.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.databinding.ItemHomeNoneFamilyMemberBinding
import com.heytap.familyguard.home.viewmodel.HomeViewModel

class NoMemberAdapter(val viewModel: HomeViewModel): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Time of the last accepted click, shared by every holder this adapter creates.
     */
    private var lastClickTime = 0L
    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemHomeNoneFamilyMemberBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        binding.btnAddMember.setOnClickListener {
            // Accepts a click only when more than 500 ms have passed: of clicks at 1000 and 1400
            // ms, only the first is accepted.
            if (System.currentTimeMillis() - lastClickTime > 500) {
                lastClickTime = System.currentTimeMillis()
                addMember(parent.context as? HomeActivity) { viewModel.getInviteCount() }
            }
        }
        val holder = object: RecyclerView.ViewHolder(binding.root) {
        }
        return holder
    }

    /**
     * Nothing to bind, because the single row shows no item data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }
}
