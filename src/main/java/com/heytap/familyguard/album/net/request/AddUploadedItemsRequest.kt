package com.heytap.familyguard.album.net.request

import androidx.annotation.Keep

/**
 * Body of /atlas/v2/addItem: files already uploaded to cloud storage under one space apply, added
 * to an album on behalf of dataOwner.
 */
@Keep
data class AddUploadedItemsRequest(
    val albumId: String,
    val applyId: String,
    val items: List<UploadedItem>,
    val dataOwner: String
)
