/*
 * Snapshot of location service, permission and foreground flags plus an integer statistics status,
 * kept by @Keep.
 */
package com.heytap.familyguard.map.bean

import androidx.annotation.Keep

@Keep
data class LocationCondition(
    val locationServiceOpen: Boolean,
    val locationPermissionGranted: Boolean,
    val backgroundLocationPermissionGranted: Boolean,
    val isProcessForGround:Boolean,
    val permissionOk: Boolean,
    val statisticsStatus: Int,
)
