package com.heytap.familyguard.home.net.response

import androidx.annotation.Keep

/**
 * One home banner: its picture and where a click leads.
 */
@Keep
data class HomeBannerInfo(
    val id: String,
    val title: String,
    val backgroundImage: String?,
    val linkVO: LinkVO?
)
