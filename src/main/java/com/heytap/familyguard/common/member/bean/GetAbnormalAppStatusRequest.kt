/*
 * Gson-serialized request carrying only the required clientUserId field.
 */
package com.heytap.familyguard.common.member.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class GetAbnormalAppStatusRequest(
    @SerializedName("clientUserId")
    val clientUserId: String,

    )
