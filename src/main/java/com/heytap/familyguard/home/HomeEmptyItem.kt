/*
 * Wraps a string as a list entry that inflates the home empty-state layout. That layout's resource
 * id doubles as the view type, keeping it distinct from other item kinds.
 */
package com.heytap.familyguard.home

import android.view.LayoutInflater
import android.view.ViewGroup
import com.heytap.familyguard.R
import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.common.recyclerview.TypedData
import com.heytap.familyguard.databinding.ItemHomeEmptyBinding

class HomeEmptyItem(
    data: String,
) : TypedData<String>(data) {
    override fun createViewHolder(parent: ViewGroup): BindableViewHolder<String> {
        return HomeEmptyItemHolder(
            ItemHomeEmptyBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun itemViewType(): Int {
        return R.layout.item_home_empty
    }
}
