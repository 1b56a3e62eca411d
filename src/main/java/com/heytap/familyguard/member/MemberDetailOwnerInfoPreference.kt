/*
 * Draws a preference row that shows a photo, a user name and an account name. Each setter writes
 * to its view when one is bound and also caches the value. onBindViewHolder looks the views up
 * again and replays the cached values, so values set before the first bind, or before the list
 * rebinds the row, are still shown.
 */
package com.heytap.familyguard.member

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.heytap.familyguard.common.loader.CommonImageLoader

class MemberDetailOwnerInfoPreference(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : Preference(context, attrs, defStyleAttr, defStyleRes) {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, 0, 0)

    /**
     * These stay null until the first bind; the setters use safe calls for them and only cache the
     * value.
     */
    private var photo: ImageView? = null
    private var tvUserName: TextView? = null
    private var tvAccountName: TextView? = null

    private var mInfoPhotoUrl: String? = null

    private var useName: String? = null

    private var accountName: String? = null

    companion object {
        const val TAG = "MemberDetailOwnerInfoPreference"
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The views are looked up again on each bind because the list may hand this preference a
        // different holder.
        photo = holder.itemView.findViewById(R.id.iv_detail_photo)
        tvUserName = holder.itemView.findViewById(R.id.tv_detail_user_name)
        tvAccountName = holder.itemView.findViewById(R.id.tv_detail_account)
        mInfoPhotoUrl?.let {
            setPhoto(it)
        }
        useName?.let {
            setUserName(it)
        }
        accountName?.let {
            setAccountName(it)
        }
    }

    fun setUserName(user_name: String) {
        tvUserName?.text = user_name
        useName = user_name
    }

    fun setAccountName(account_name: String) {
        tvAccountName?.text = account_name
        accountName = account_name
    }

    fun setPhoto(photoUrl: String) {
        // Before the first bind the loader gets a null view; the URL is cached so the next bind
        // loads it again.
        CommonImageLoader.loadImage(photoUrl, photo)
        mInfoPhotoUrl = photoUrl
    }
}
