/*
 * Wraps the family owner string as the header item of the home list, inflating the family name
 * layout and binding it through HomeTitleHolder.
 */
package com.heytap.familyguard.home

import android.view.LayoutInflater
import android.view.ViewGroup
import com.heytap.familyguard.R
import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.common.recyclerview.TypedData
import com.heytap.familyguard.databinding.ItemHomeFamilyNameBinding

class HomeTitleData(familyOwner: String) :
    TypedData<String>(familyOwner) {

    override fun itemViewType(): Int {
        return R.layout.item_home_family_name
    }

    override fun createViewHolder(parent: ViewGroup): BindableViewHolder<String> {
        val titleView =
            ItemHomeFamilyNameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HomeTitleHolder(titleView)
    }

    /**
     * Any HomeTitleData with the same owner string is equal, subclasses included, unlike the
     * exact-class check in the questionnaire item.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is HomeTitleData) {
            return false
        }

        if (other.data != this.data) {
            return false
        }
        return true
    }
}
