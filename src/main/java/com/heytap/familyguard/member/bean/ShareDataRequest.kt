package com.heytap.familyguard.member.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Shares the data in subscribeContent (bit mask) and the health data in fitnessSubscribe with the
 * member userId.
 */
@Keep
data class ShareDataRequest(
    @SerializedName("userId")
    val userId: String,
    @SerializedName("subscribeContent")
    val subscribeContent: Int,
    @SerializedName("fitnessSubscribe")
    val fitnessSubscribe: Int
)
