/*
 * Requests all the given permissions in one batch under request code 1000.
 */
package com.heytap.familyguard.home

internal fun HomeActivity.requestHomeStartPermissions(permissionsToRequest: List<String>) {
    requestPermissions(permissionsToRequest.toTypedArray(), 1000)
}
