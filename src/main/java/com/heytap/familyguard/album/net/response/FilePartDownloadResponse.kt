package com.heytap.familyguard.album.net.response

import androidx.annotation.Keep

/**
 * Data of /open-io/v1/share/get: one part of a file, AES-encrypted and then base64-encoded.
 */
@Keep
data class FilePartDownloadResponse(
    val encryptedFile: String
)
