package com.heytap.familyguard.album.net.response

import androidx.annotation.Keep

/**
 * Data of /atlas/v1/queryAtlas: one page of albums and where the next page starts.
 */
@Keep
data class GetAlbumListResponse(
    val atlas: MutableList<AlbumItem>? = null,
    val pageResp: PageRespVO? = null
)
