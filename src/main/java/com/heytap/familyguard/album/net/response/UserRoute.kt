package com.heytap.familyguard.album.net.response

import androidx.annotation.Keep

/**
 * Storage route of a user's files: the bucket, the base64url AES key (cipher) the file contents
 * are encrypted with, and the payload values the storage checks.
 */
@Keep
data class UserRoute(
    val bucket: String,
    val cipher: String,
    val payloadData: String,
    val payloadDek: String
)
