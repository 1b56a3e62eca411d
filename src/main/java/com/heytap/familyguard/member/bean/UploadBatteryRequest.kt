/*
 * Gson body holding one string field, sent under the JSON key electricity.
 */
package com.heytap.familyguard.member.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UploadBatteryRequest(
    @SerializedName("electricity")
    val electricity: String
)
