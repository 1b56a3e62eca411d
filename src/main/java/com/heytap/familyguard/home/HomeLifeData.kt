/*
 * Wraps the article list as one typed row in the home list. Its view type is the
 * item_home_home_lifes layout id, and creating it inflates that layout into a HomeLivesViewHolder,
 * which binds the whole list.
 */
package com.heytap.familyguard.home

import android.view.ViewGroup
import com.heytap.familyguard.R
import com.heytap.familyguard.common.extension.inflater
import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.common.recyclerview.TypedData
import com.heytap.familyguard.databinding.ItemHomeHomeLifesBinding

class HomeLifeData(homeLives: List<HomeLife>) : TypedData<List<HomeLife>>(homeLives) {

    override fun itemViewType(): Int {
        return R.layout.item_home_home_lifes
    }

    override fun createViewHolder(parent: ViewGroup): BindableViewHolder<List<HomeLife>> {
        val binding = ItemHomeHomeLifesBinding.inflate(parent.inflater, parent, false)
        return HomeLivesViewHolder(binding)
    }

}
