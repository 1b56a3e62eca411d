package com.heytap.familyguard.album.net.request

import androidx.annotation.Keep

/**
 * Body of /open-io/v1/uploadcomplete: closes a sliced upload, giving the file size, the number of
 * slices, the slice size and the size of the last slice.
 */
@Keep
data class BigFileUploadCompleteRequest(
    val uploadId: String,
    val key: String,
    val fileSize: Long,
    val sliceCount: Long,
    val sliceSize: Long,
    val lastSliceSize: Long
)
