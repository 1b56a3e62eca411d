/*
 * Wraps a tip index as a typed row whose view type is the tip layout id, and builds its holder
 * from that layout. The viewModel field has to be assigned before createViewHolder, because the
 * holder receives it only at creation.
 */
package com.heytap.familyguard.home

import android.view.LayoutInflater
import android.view.ViewGroup
import com.heytap.familyguard.R
import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.common.recyclerview.TypedData
import com.heytap.familyguard.databinding.ItemHomeHealthDataPermissionTipsBinding
import com.heytap.familyguard.home.viewmodel.HomeViewModel

class HomeHealthDataPermissionTipsView(share: Int) : TypedData<Int>(share) {
    /**
     * If this is still null when the holder is created, the ignore button posts the counter but
     * shows no questionnaire.
     */
    var viewModel: HomeViewModel? = null

    override fun itemViewType() = R.layout.item_home_health_data_permission_tips

    override fun createViewHolder(parent: ViewGroup): BindableViewHolder<Int> {
        val binding = ItemHomeHealthDataPermissionTipsBinding.inflate(LayoutInflater.from(parent.context),
                parent, false)
        return HomeHealthDataPermissionTipsHolder(binding, viewModel)
    }

    /**
     * Two rows are equal only if they are both this class and hold the same Int. The viewModel
     * field is not compared.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is TypedData<*> && HomeHealthDataPermissionTipsView::class.java == other.javaClass) {
            (other.data as? Int)?.let { data == it } ?: false
        } else false
    }
}
