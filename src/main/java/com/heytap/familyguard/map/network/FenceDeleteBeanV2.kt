/*
 * Same as FenceDeleteBean, but id holds a list of fence ids.
 */
package com.heytap.familyguard.map.network

import com.google.gson.annotations.SerializedName

data class FenceDeleteBeanV2(
    @SerializedName(value = "id") var id: List<Int>,
    @SerializedName(value = "clientUserId") var clientUserId: String
)
