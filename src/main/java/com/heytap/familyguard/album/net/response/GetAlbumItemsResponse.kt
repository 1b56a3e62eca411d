package com.heytap.familyguard.album.net.response

import androidx.annotation.Keep

/**
 * Data of /atlas/v1/queryItem: one page of an album's images and where the next page starts.
 */
@Keep
data class GetAlbumItemsResponse(
    val items: List<ImageItemMetaData> = emptyList(),
    val pageResp: PageRespVO? = null
)
