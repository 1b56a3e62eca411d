package com.heytap.familyguard.album.net.response

import androidx.annotation.Keep

/**
 * Slicing for files below maxThreshold bytes: slices of sliceSize bytes.
 */
@Keep
data class LargeFileRule(
    val maxThreshold: Long,
    val sliceSize: Long
)
