package com.heytap.familyguard.settings.about.model

import annotations.Keep2

/**
 * Every field is a non-null String, and equality compares all four.
 */
@Keep2
data class PersonalInfoCollectBean(
    val business: String,
    val purpose: String,
    val way: String,
    val info: String
)
