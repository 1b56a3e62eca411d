package com.heytap.familyguard.account.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The family behind an invite link and its manager; an error response may carry it too.
 */
@Keep
data class LinkValidateResponse(
    @SerializedName("familyId") val familyId: Long,
    @SerializedName("managerUserId") val managerUserId: String?,
    @SerializedName("managerUserName") val managerUserName: String?,
    @SerializedName("managerAvatar") val managerAvatar: String?
)
