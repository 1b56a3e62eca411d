/*
 * Gson body naming one fence by integer id, together with clientUserId.
 */
package com.heytap.familyguard.map.network

import com.google.gson.annotations.SerializedName

data class FenceDeleteBean(
    @SerializedName(value = "id") var id: Int,
    @SerializedName(value = "clientUserId") var clientUserId: String
)
