/*
 * Gson request body with three flags, for the location access switch, app location permission and
 * background location permission, plus a required instruction id.
 */
package com.heytap.familyguard.map.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReportLocationLackRequest(
    @SerializedName("locationAccessSwitchLack")
    val locationAccessSwitchLack: Boolean,
    @SerializedName("appLocationPermissionLack")
    val appLocationPermissionLack: Boolean,
    @SerializedName("appBgLocationPermissionLack")
    val appBgLocationPermissionLack: Boolean,
    @SerializedName("instructionId")
    val instructionId: String
)
