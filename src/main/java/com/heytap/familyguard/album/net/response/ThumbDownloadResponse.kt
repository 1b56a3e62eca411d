package com.heytap.familyguard.album.net.response

import androidx.annotation.Keep

/**
 * Data of /open-io/v1/share/custom-thumb: the thumbnail image, base64-encoded.
 */
@Keep
data class ThumbDownloadResponse(
    val encryptedFile: String
)
