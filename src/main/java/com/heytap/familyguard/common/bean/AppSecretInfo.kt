/*
 * Plain holder for an app key, secret, business id and app id.
 */
package com.heytap.familyguard.common.bean

import androidx.annotation.Keep

@Keep
data class AppSecretInfo(
    var appKey: String?,
    var appSecret: String?,
    var businessId: String?,
    var appId: String?
)
