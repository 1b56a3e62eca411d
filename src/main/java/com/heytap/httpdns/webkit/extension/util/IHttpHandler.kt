package com.heytap.httpdns.webkit.extension.util

import java.io.IOException

/** Sends the DNS kit's requests over the app's own HTTP client. */
interface IHttpHandler {
    @Throws(IOException::class)
    fun doRequest(request: HttpRequest): HttpResponse
}
