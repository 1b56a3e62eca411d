package com.heytap.familyguard.settings.about.model

import annotations.Keep2

/**
 * All four values are required non-null Strings, since no defaults exist.
 */
@Keep2
data class ThirdPlatformInfoHeadBean(val title: String, val appVersion: String, val summary: String,val sdkTitle : String)
