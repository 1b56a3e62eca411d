package com.heytap.familyguard.album.net.request

import androidx.annotation.Keep

/**
 * Body of /atlas/v1/queryAtlas for a single album: the answer's atlas list holds that album alone.
 */
@Keep
data class GetAlbumInfoRequest(
    val familyId: Long,
    val albumId: String
)
