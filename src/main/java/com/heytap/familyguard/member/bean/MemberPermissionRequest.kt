package com.heytap.familyguard.member.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Asks the member userId of family familyId for the data in followContent (bit mask); status is
 * the request's operation code.
 */
@Keep
data class MemberPermissionRequest(
    @SerializedName("familyId")
    val familyId: Long,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("followContent")
    val followContent: Int,
    @SerializedName("status")
    val status: Int
)
