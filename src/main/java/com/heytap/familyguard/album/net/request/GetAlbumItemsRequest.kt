package com.heytap.familyguard.album.net.request

import androidx.annotation.Keep

/**
 * Body of /atlas/v1/queryItem: one page of an album's images.
 */
@Keep
data class GetAlbumItemsRequest(
    val albumId: String,
    val pageReq: PageReqVo
)
