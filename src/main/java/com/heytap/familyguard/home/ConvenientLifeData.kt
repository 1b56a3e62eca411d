/*
 * Makes the convenient-life card a recycler list entry. It wraps a plain Any() as its data,
 * inflates the card layout into a ConvenientLifeViewHolder, and uses that layout's id as its view
 * type. The thirdBrand flag goes to the holder and also controls which slots show.
 */
package com.heytap.familyguard.home

import android.view.View
import android.view.ViewGroup
import com.heytap.familyguard.R
import com.heytap.familyguard.common.extension.inflater
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.common.recyclerview.TypedData
import com.heytap.familyguard.databinding.ItemHomeConvenientLifeBinding

class ConvenientLifeData(val thirdBrand: Boolean = false) : TypedData<Any>(Any()) {
    companion object {
        const val TAG = "ConvenientLifeData"
    }

    override fun createViewHolder(parent: ViewGroup): BindableViewHolder<Any> {
        OppoLog.i(TAG, "createViewHolder thirdBrand $thirdBrand")
        val binding = ItemHomeConvenientLifeBinding.inflate(parent.inflater, parent, false)
        return ConvenientLifeViewHolder(binding, thirdBrand).apply {
            // When the flag is set, only two slots stay visible, matching the two beans the holder
            // binds in that case.
            if (this.thirdBrand) {
                binding.thirdView.root.visibility = View.GONE
                binding.fourthView.root.visibility = View.GONE
            }
        }
    }

    override fun itemViewType() = R.layout.item_home_convenient_life
}
