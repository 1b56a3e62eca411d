/*
 * Immutable title and app-version pair; @Keep stops minification from removing it.
 */
package com.heytap.familyguard.settings.about.model

import androidx.annotation.Keep

@Keep
data class PersonalInfoCollectHeadBean(val title: String, val appVersion : String)
