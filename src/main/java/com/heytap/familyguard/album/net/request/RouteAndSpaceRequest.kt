package com.heytap.familyguard.album.net.request

import androidx.annotation.Keep

/**
 * Body of /atlas/v1/applyRouteAndSpace: applies for applySize MiB in spaceOwnerId's cloud space
 * and asks for the storage route to upload into.
 */
@Keep
data class RouteAndSpaceRequest(
    val applySize: Int,
    val spaceOwnerId: String
)
