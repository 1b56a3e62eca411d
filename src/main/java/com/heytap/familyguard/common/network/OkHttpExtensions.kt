/*
 * Parses a string into an OkHttp MediaType, falling back to application/octet-stream and throwing
 * only if that fallback also fails.
 */
package com.heytap.familyguard.common.network

import okhttp3.MediaType

fun String.toMediaTypeOrOctetStream(): MediaType =
    MediaType.parse(this) ?:
    MediaType.parse("application/octet-stream") ?:
    throw IllegalStateException("Failed to parse even fallback media type")
