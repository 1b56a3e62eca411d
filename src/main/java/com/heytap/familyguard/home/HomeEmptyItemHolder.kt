/*
 * Holds the inflated empty-state layout; bind ignores the string, so the view stays as inflated.
 */
package com.heytap.familyguard.home

import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.databinding.ItemHomeEmptyBinding

class HomeEmptyItemHolder(val binding: ItemHomeEmptyBinding) : BindableViewHolder<String>(binding.root) {
    override fun bind(item: String) {
    }
}
