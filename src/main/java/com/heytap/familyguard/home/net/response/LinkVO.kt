package com.heytap.familyguard.home.net.response

import androidx.annotation.Keep

/**
 * Where a banner or tip leads: linkType 1 opens h5Url, 2 the deepLink, 3 the quickAppLink.
 */
@Keep
data class LinkVO(
    val linkType: Int,
    val h5Url: String?,
    val deepLink: DeepLink?,
    val quickAppLink: QuickAppLink?
) {
    @Keep
    data class DeepLink(
        val url: String,
        val packageName: String,
        val backupH5Url: String?,
        val downloadUrl: String?
    )

    @Keep
    data class QuickAppLink(
        val url: String,
        val backupH5Url: String?
    )
}
