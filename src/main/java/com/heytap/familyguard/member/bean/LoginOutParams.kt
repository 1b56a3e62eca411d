/*
 * Gson body holding only the family id, under the key familyId.
 */
package com.heytap.familyguard.member.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoginOutParams(
    @SerializedName("familyId")
    val familyId: Long
)
