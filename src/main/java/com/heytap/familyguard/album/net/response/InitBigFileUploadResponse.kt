package com.heytap.familyguard.album.net.response

import androidx.annotation.Keep

/**
 * Data of /open-io/v1/initupload: the id of the sliced upload and the key of the file it makes.
 */
@Keep
data class InitBigFileUploadResponse(
    val uploadId: String,
    val key: String
)
