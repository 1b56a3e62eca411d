package com.heytap.familyguard.album.net.request

import androidx.annotation.Keep

/**
 * Body of /atlas/v1/deleteAtlas.
 */
@Keep
data class DeleteAlbumRequest(
    val albumId: String,
    val familyId: Long
)
