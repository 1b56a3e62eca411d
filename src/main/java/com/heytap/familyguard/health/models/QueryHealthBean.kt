/*
 * Gson request model that carries only an optional client user id.
 */
package com.heytap.familyguard.health.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QueryHealthBean(
    @SerializedName("clientUserId")
    val clientUserId: String?
)
