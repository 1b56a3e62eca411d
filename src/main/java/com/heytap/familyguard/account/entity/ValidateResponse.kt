/*
 * Maps five Gson JSON fields into an immutable value: a family's id and name, plus its manager's
 * user id, name and avatar.
 */
package com.heytap.familyguard.account.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ValidateResponse(
    @SerializedName("familyId") val familyId: Long,
    @SerializedName("familyName") val familyName: String,
    @SerializedName("managerUserId") val managerUserId: String,
    @SerializedName("managerUserName") val managerUserName: String,
    @SerializedName("managerAvatar") val managerAvatar: String
)
