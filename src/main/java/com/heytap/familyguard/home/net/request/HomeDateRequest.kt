/*
 * Carries the family id as the body of the v1 home card request.
 */
package com.heytap.familyguard.home.net.request

import androidx.annotation.Keep

@Keep
class HomeDateRequest (
    val familyId: String
)
