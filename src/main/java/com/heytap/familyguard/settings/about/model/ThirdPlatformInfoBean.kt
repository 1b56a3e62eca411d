/*
 * Immutable record of ten non-null strings describing one entry, including two link fields.
 */
package com.heytap.familyguard.settings.about.model

import androidx.annotation.Keep

@Keep
data class ThirdPlatformInfoBean(val name: String,
                                 val subject: String,
                                 val infoCollected: String,
                                 val infoCollectedByUs: String,
                                 val permission: String,
                                 val scene: String,
                                 val purpose: String,
                                 val way: String,
                                 val officialLink: String,
                                 val privacyLink: String
)
