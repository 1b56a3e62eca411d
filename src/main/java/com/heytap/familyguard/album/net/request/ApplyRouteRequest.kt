package com.heytap.familyguard.album.net.request

import androidx.annotation.Keep

/**
 * Body of /atlas/v1/getUserRoute: the storage route of a file that fileUploader put into an album
 * owned by albumOwner.
 */
@Keep
data class ApplyRouteRequest(
    val albumOwner: String,
    val fileUploader: String
)
