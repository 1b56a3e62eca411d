/*
 * Requests the given location permissions together under request code 1000.
 */
package com.heytap.familyguard.home

internal fun HomeActivity.requestLocationPermissions(permissionsToRequest: List<String>) {
    requestPermissions(permissionsToRequest.toTypedArray(), 1000)
}
