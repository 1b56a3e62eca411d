/*
 * Binds a plain string into a RecyclerView row by writing it to the family name text view.
 */
package com.heytap.familyguard.home

import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.databinding.ItemHomeFamilyNameBinding

class HomeTitleHolder(val binding: ItemHomeFamilyNameBinding) :
    BindableViewHolder<String>(binding.root) {
    override fun bind(item: String) {
        binding.tvFamilyName.text = item
    }
}
