/*
 * Request body carrying a push registration id, kept intact under shrinking by @Keep.
 */
package com.heytap.familyguard.home.net.request

import androidx.annotation.Keep

@Keep
class UpdatePushTokenRequest (
    val regId: String
)
