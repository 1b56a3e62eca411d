/*
 * Binds a layout to the current userName and photo each time the row is bound. Setting either
 * property rebinds the row.
 */
package com.heytap.familyguard.member.ui

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.member.R
import com.heytap.familyguard.member.databinding.PreferenceHeaderShareDataBinding

/**
 * Header row of the share-data screen: the photo and the "share to" line of the member the data
 * goes to.
 */
class MemberDataPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Preference(context, attrs) {

    /**
     * Each setter calls notifyChanged, so the row is bound again and shows the new value.
     */
    var userName: String = ""
        set(value) {
            field = value
            notifyChanged()
        }

    var photo: String = ""
        set(value) {
            field = value
            notifyChanged()
        }

    init {
        layoutResource = R.layout.preference_header_share_data
        // Not selectable, so a tap on the header does not act as a preference click.
        isSelectable = false
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val binding = PreferenceHeaderShareDataBinding.bind(holder.itemView)
        binding.tvUserName.text = userName
        // An empty photo skips the loader and leaves the image view as it was.
        if (photo.isNotEmpty()) {
            CommonImageLoader.loadImage(photo, binding.ivPhoto)
        }
    }
}
