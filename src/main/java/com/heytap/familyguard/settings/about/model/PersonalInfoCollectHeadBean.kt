package com.heytap.familyguard.settings.about.model

import annotations.Keep2

/**
 * Destructuring follows declaration order: component1 is title, component2 is appVersion.
 */
@Keep2
data class PersonalInfoCollectHeadBean(val title: String, val appVersion : String)
