package com.heytap.familyguard.member.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Tells the member identified by userId that the app has an update.
 */
@Keep
data class AppUpdateRequest(
    @SerializedName("userId")
    val userId: String
)
