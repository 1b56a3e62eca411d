/*
 * Gson request body holding one client user id, which has no default.
 */
package com.heytap.familyguard.map.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NotifyOpenLocationRequest(
    @SerializedName("clientUserId")
    val clientUserId: String
)
