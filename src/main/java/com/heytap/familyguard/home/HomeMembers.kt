/*
 * Wraps the home screen's member list as one typed list item whose holder is a
 * HomeMembersViewHolder built from an inflated ItemHomeMembersBinding. Two items count as equal
 * when their lists match element by element and their isDefault flags match.
 */
package com.heytap.familyguard.home

import android.view.LayoutInflater
import android.view.ViewGroup
import com.heytap.familyguard.R
import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.common.recyclerview.TypedData
import com.heytap.familyguard.databinding.ItemHomeMembersBinding
import com.heytap.familyguard.home.viewmodel.HomeViewModel
import java.util.Objects

class HomeMembers(members: List<MemberInfo>, private var viewModel: HomeViewModel,
                  val isDefault: Boolean = true) : TypedData<List<MemberInfo>>(members) {



    /**
     * The view is inflated without attaching it to the parent, leaving that to the RecyclerView.
     */
    override fun createViewHolder(parent: ViewGroup): BindableViewHolder<List<MemberInfo>> {
        return HomeMembersViewHolder(
            ItemHomeMembersBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), viewModel, isDefault
        )
    }

    override fun equals(other: Any?): Boolean {
        // Lists are compared as arrays with Objects.deepEquals, so two lists are equal when their
        // elements are equal in order.
        return other is HomeMembers && Objects.deepEquals(data.toTypedArray(), other.data.toTypedArray())
                && isDefault == other.isDefault
    }

    override fun hashCode(): Int {
        // Only the list is hashed; this still fits equals, because equal items always have equal
        // lists.
        return data.hashCode()
    }

    override fun itemViewType(): Int {
        // The layout resource id also serves as the view type.
        return R.layout.item_home_members
    }
}
