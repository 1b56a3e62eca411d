package com.heytap.familyguard.album.net.request

import androidx.annotation.Keep

/**
 * Body of /atlas/v1/createAtlas.
 */
@Keep
data class CreateAlbumRequest(
    val familyId: String,
    val albumName: String
)
