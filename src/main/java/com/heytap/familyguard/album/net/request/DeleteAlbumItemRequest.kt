package com.heytap.familyguard.album.net.request

import androidx.annotation.Keep

/**
 * Body of /atlas/v1/deleteItem: the global ids of the images to remove from the album.
 */
@Keep
data class DeleteAlbumItemRequest(
    val albumId: String,
    val items: Collection<String>
)
