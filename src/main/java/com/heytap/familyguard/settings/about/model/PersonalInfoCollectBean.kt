/*
 * Immutable record of four non-null strings describing one information-collection entry.
 */
package com.heytap.familyguard.settings.about.model

import androidx.annotation.Keep

@Keep
data class PersonalInfoCollectBean(
    val business: String,
    val purpose: String,
    val way: String,
    val info: String
)
