package com.heytap.okhttp.extension.util

import okhttp3.Request

/** Tag by which a caller lets the library's interceptors add their own headers to its request. */
object CustomizeHeader

/** True only when the request carries the [CustomizeHeader] tag. */
fun Request.isEnableCustomizeHeader(): Boolean = tag(CustomizeHeader::class.java) != null
