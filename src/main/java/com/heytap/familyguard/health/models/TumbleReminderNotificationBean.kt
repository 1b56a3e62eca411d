/*
 * Holds a fall-reminder payload that Gson maps by the serialized names: a heart-rate range with
 * its time, location text, the fall time and a phone string.
 */
package com.heytap.familyguard.health.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TumbleReminderNotificationBean(

    @SerializedName("heartRateMin")
    val heartRateMin :Int = -1,
    @SerializedName("heartRateMax")
    val heartRateMax :Int = -1,
    @SerializedName("heartRateCreateTimestamp")
    val heartRateCreateTimestamp :Long = 0L,
    @SerializedName("location")
    val location :String = "",
    @SerializedName("fallTimestamp")
    val fallTimestamp :Long = 0L,
    @SerializedName("phone")
    val phone :String = ""

)
