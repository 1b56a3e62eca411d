/*
 * Binds the questionnaire item by asking its card view to refresh; the URL passed in is ignored.
 */
package com.heytap.familyguard.home

import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.databinding.ItemHomeQuestionnaireBinding

class HomeQuestionnaireHolder(val binding: ItemHomeQuestionnaireBinding) : BindableViewHolder<String>(binding.root) {

    override fun bind(item: String) {
        binding.cdpView.refreshCard()
    }
}
