/*
 * Adapter for family member rows, all inflated from one layout. An entry equal to ShowAllMember
 * gets a ShowAllMemberHolder. Every holder receives the view model, the list size at creation time
 * and the unfold callback.
 */
package com.heytap.familyguard.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.databinding.ItemHomeFamilyMemberBinding
import com.heytap.familyguard.home.viewmodel.HomeViewModel

class HomeMemberAdapter(var list: List<MemberInfo>, private var viewModel: HomeViewModel, private var unFoldMembers: () -> Unit) :
    RecyclerView.Adapter<HomeMemberHolder>() {

    companion object {
        private const val TYPE_SHOW_ALL_MEMBER = 1
    }

    override fun getItemViewType(position: Int): Int {
        // Entries are compared with == against ShowAllMember. All other rows get the default type
        // from the superclass.
        return if (list[position] == ShowAllMember) {
            TYPE_SHOW_ALL_MEMBER
        } else {
            super.getItemViewType(position)
        }
    }

    /**
     * The list reference is replaced and every row is redrawn. Holders that already exist keep the
     * list size they were created with.
     */
    fun updateMembers(newList: List<MemberInfo>) {
        list = newList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: HomeMemberHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeMemberHolder {
        val binding = ItemHomeFamilyMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return if (viewType == TYPE_SHOW_ALL_MEMBER) {
            ShowAllMemberHolder(binding, viewModel, list.size, unFoldMembers)
        } else {
            HomeMemberHolder(binding, viewModel, list.size, unFoldMembers)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

}
