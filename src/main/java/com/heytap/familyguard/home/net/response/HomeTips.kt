package com.heytap.familyguard.home.net.response

import androidx.annotation.Keep

/**
 * One home tip (bulletin): its icon, text and where a click leads.
 */
@Keep
data class HomeTips(
    val id: String,
    val title: String,
    val iconUrl: String?,
    val linkVO: LinkVO?
)
