package com.heytap.familyguard.album.net.request

import androidx.annotation.Keep

/**
 * Body of /atlas/v1/editAtlas.
 */
@Keep
data class ChangeAlbumNameRequest(
    val albumId: String,
    val albumName: String
)
