package com.heytap.familyguard.album.net.response

import androidx.annotation.Keep

/**
 * Data of /open-io/v1/upload and /open-io/v1/uploadcomplete: key is the stored file's id. md5 is
 * set by the client to the plain file's MD5 once the upload succeeded.
 */
@Keep
data class FileUploadResponse(
    val key: String,
    var md5: String? = null
)
