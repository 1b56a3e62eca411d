/*
 * Adapter for the horizontal row of home-life articles. While the list is empty it shows 20
 * placeholder cells instead. getItemCount, getItemViewType and onBindViewHolder all branch on the
 * same emptiness check, so the count, the cell type and the bound value stay consistent.
 */
package com.heytap.familyguard.home

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.R
import com.heytap.familyguard.common.extension.inflater
import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.databinding.ItemHomeHomeLifeBinding
import com.heytap.familyguard.databinding.ItemHomeHomeLifePlaceholderBinding

class HomeLifeAdapter(var list: List<HomeLife>) : RecyclerView.Adapter<BindableViewHolder<HomeLife>>() {
    companion object {
        private const val placeholderCount = 20
    }

    /**
     * The list reference is replaced and every row is redrawn. No diff is computed.
     */
    fun updateContent(newList: List<HomeLife>) {
        list = newList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BindableViewHolder<HomeLife>, position: Int) {
        // With an empty list the position ranges from 0 to 19, so indexing the list would fail.
        // Each placeholder is bound to EmptyHomeLife instead.
        if (list.isEmpty()) {
            holder.bind(EmptyHomeLife)
        } else {
            holder.bind(list[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<HomeLife> {
        // The view type is the layout id returned by getItemViewType. Any id other than
        // item_home_home_life gets a placeholder holder.
        return if (viewType == R.layout.item_home_home_life) {
            val binding = ItemHomeHomeLifeBinding.inflate(parent.inflater, parent, false)
            HomeLifeViewHolder(binding)
        } else {
            val binding = ItemHomeHomeLifePlaceholderBinding.inflate(parent.inflater, parent, false)
            HomeLifePlaceHolderViewHolder(binding)
        }
    }

    override fun getItemCount(): Int {
        return if (list.isEmpty()) {
            placeholderCount
        } else {
            list.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (list.isEmpty()) {
            R.layout.item_home_home_life_placeholder
        } else {
            R.layout.item_home_home_life
        }
    }
}
