package com.heytap.familyguard.album.net.response

import androidx.annotation.Keep

/**
 * Data of /atlas/v1/deleteItem: the global ids that could not be deleted, null when all were.
 */
@Keep
data class DeleteAlbumItemResponse(
    val failIds: List<String>? = null
)
