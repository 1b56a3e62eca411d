/*
 * Shared OkHttp media types for request bodies; each falls back to application/octet-stream if its
 * string fails to parse, so none is null.
 */
package com.heytap.familyguard.common.network

import okhttp3.MediaType

object MediaTypes {
    val OCTET_STREAM: MediaType = "application/octet-stream".toMediaTypeOrOctetStream()
    val JSON: MediaType = "application/json; charset=UTF-8".toMediaTypeOrOctetStream()
    val FORM: MediaType = "application/x-www-form-urlencoded".toMediaTypeOrOctetStream()
}
