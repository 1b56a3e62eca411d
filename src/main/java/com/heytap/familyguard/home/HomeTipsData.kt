/*
 * Wraps a list of home tips as one list item that uses the tips scroll layout as its view type and
 * creates a HomeTipsViewHolder to display it.
 */
package com.heytap.familyguard.home

import android.view.ViewGroup
import com.heytap.familyguard.R
import com.heytap.familyguard.common.extension.inflater
import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.common.recyclerview.TypedData
import com.heytap.familyguard.databinding.TipsOperateScrollBinding
import com.heytap.familyguard.home.net.response.HomeTips

class HomeTipsData(homeLives: List<HomeTips>) :
    TypedData<List<HomeTips>?>(homeLives) {

    override fun itemViewType(): Int {
        return R.layout.tips_operate_scroll
    }

    override fun createViewHolder(parent: ViewGroup): BindableViewHolder<List<HomeTips>?> {
        val hiddenBottomBinding =
            TipsOperateScrollBinding.inflate(parent.inflater, parent, false)

        // The holder is declared over Any?, so it is cast to the typed holder; the generic cast is
        // unchecked at runtime.
        return HomeTipsViewHolder(hiddenBottomBinding) as BindableViewHolder<List<HomeTips>?>
    }
}
