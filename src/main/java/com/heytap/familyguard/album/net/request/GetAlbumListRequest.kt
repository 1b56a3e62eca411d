package com.heytap.familyguard.album.net.request

import androidx.annotation.Keep

/**
 * Body of /atlas/v1/queryAtlas: one page of the family's albums.
 */
@Keep
data class GetAlbumListRequest(
    val familyId: Long,
    val pageReq: PageReqVo
)
