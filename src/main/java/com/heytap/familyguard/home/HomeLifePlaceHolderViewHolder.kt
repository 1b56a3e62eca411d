/*
 * Holder for placeholder cells. bind sets nothing, so the inflated placeholder layout is shown as
 * it is.
 */
package com.heytap.familyguard.home

import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.databinding.ItemHomeHomeLifePlaceholderBinding

class HomeLifePlaceHolderViewHolder(val binding : ItemHomeHomeLifePlaceholderBinding) : BindableViewHolder<HomeLife>(binding.root) {
    override fun bind(item: HomeLife) {
    }
}
