/*
 * Immutable holder of four non-null heading strings, kept through minification.
 */
package com.heytap.familyguard.settings.about.model

import androidx.annotation.Keep

@Keep
data class ThirdPlatformInfoHeadBean(val title: String, val appVersion: String, val summary: String,val sdkTitle : String)
