/*
 * Login result parsed by Gson. LoginRepo.saveSecurityInfo copies its two security URLs into a
 * Security row.
 */
package com.heytap.familyguard.login.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoginResponse(
    @SerializedName("securityHomeUrl")
    val securityHomeUrl: String,
    @SerializedName("securityAllUrl")
    val securityAllUrl: String,
    @SerializedName("serverDateTime")
    val serverDateTime: String,
    @SerializedName("userId")
    val userId: String,
)
