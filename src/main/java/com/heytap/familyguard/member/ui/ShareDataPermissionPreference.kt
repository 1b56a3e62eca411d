/*
 * Fixed, non-selectable row whose only text comes from a string resource passed through
 * appendAppName.
 */
package com.heytap.familyguard.member.ui

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.member.R
import com.heytap.familyguard.member.databinding.PreferencePermissionShareDataBinding

/**
 * Row shown to a minor, telling what sharing data with a guardian permits.
 */
class ShareDataPermissionPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Preference(context, attrs) {

    init {
        layoutResource = R.layout.preference_permission_share_data
        // Not selectable, so the row only informs and ignores taps.
        isSelectable = false
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val binding = PreferencePermissionShareDataBinding.bind(holder.itemView)
        // The text is built again on every bind by the appendAppName extension on Context.
        binding.tvPermission.text = context.appendAppName(R.string.app_name_member_share_data_permission_description)
    }
}
