package com.heytap.familyguard.map.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Request body reporting the guarded device's fence status and whether the fence is in force.
 */
@Keep
data class FenceStatusBean(
    @SerializedName("status") var status: Int,
    @SerializedName("enable") var enable: Boolean
)
