/*
 * Looks up which location permissions are missing and requests them on the main dispatcher,
 * skipping the request when none are missing.
 */
package com.heytap.familyguard.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HomeActivity.handleLocationPermission(needLocation: Boolean) {
    val permissionsToRequest = getLocationPermissionIfNeed(needLocation)
    if (permissionsToRequest.isNotEmpty()) {
        withContext(Dispatchers.Main) {
            requestLocationPermissions(permissionsToRequest)
        }
    }
}
