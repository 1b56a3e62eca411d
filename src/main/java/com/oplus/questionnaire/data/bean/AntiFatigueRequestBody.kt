package com.oplus.questionnaire.data.bean

import androidx.annotation.Keep

/**
 * Request of the anti-fatigue strategies; ts is in milliseconds.
 */
@Keep
data class AntiFatigueRequestBody(
    val eventType: String,
    val appId: String,
    val appName: String,
    val appVersion: String,
    val appVersionCode: Int,
    val ts: String
)
