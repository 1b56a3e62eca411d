/*
 * Binds the "home lives" section. It sets the section title, shows the noneTouch view only when
 * the list is empty, and passes the list to one inner HomeLifeAdapter that this holder owns. The
 * decoration and the adapter are attached so that repeated binds do not duplicate them.
 */
package com.heytap.familyguard.home

import android.view.View
import com.heytap.familyguard.R
import com.heytap.familyguard.common.extension.changeVisibility
import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.common.title.bind
import com.heytap.familyguard.databinding.ItemHomeHomeLifesBinding

class HomeLivesViewHolder(val binding: ItemHomeHomeLifesBinding) : BindableViewHolder<List<HomeLife>>(binding.root) {

    /**
     * Created once per holder and kept across rebinds. Each new list goes through updateContent.
     */
    private val homeLifeAdapter : HomeLifeAdapter by lazy { HomeLifeAdapter(emptyList()) }

    init {
        binding.rvItems.setShouldScrollHorizontal(true)
    }
    override fun bind(item: List<HomeLife>) {
        binding.title.bind(binding.root.context.getString(R.string.home_lives), null, false, null)
        // An empty list still reaches the inner adapter, which then shows its 20 placeholder
        // cells.
        if (item.isEmpty()) {
            binding.noneTouch.changeVisibility(View.VISIBLE)
        } else {
            binding.noneTouch.changeVisibility(View.GONE)
        }
        binding.rvItems.setPercentIndentEnabled(false)
        // Removing before adding keeps exactly one copy of the shared decoration. Without the
        // removal, each rebind would add another copy and stack the gaps.
        binding.rvItems.removeItemDecoration(HomeLifeItemDecoration)
        binding.rvItems.addItemDecoration(HomeLifeItemDecoration)
        // The adapter is assigned only on the first bind. Later binds just update its content.
        if (binding.rvItems.adapter == null) {
            binding.rvItems.adapter = homeLifeAdapter
        }
        homeLifeAdapter.updateContent(item)
    }
}
