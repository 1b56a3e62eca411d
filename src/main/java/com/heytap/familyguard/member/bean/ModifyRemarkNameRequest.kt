/*
 * Gson body naming the target member, the new remark name and the family, under the keys shown.
 */
package com.heytap.familyguard.member.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ModifyRemarkNameRequest(
    @SerializedName("targetUserId")
    val targetUserId: String,
    @SerializedName("remarkName")
    val remarkName: String,
    @SerializedName("familyId")
    val familyId: Long
)
