package com.heytap.httpdns.webkit.extension.util

import com.heytap.nearx.net.IRequest

/**
 * The request that the DNS kit hands to the app's IHttpHandler. [configs] is the request's own
 * map, so values the handler writes into it reach the caller.
 */
class HttpRequest(request: IRequest) {
    val url: String = request.url
    val header: Map<String, String> = request.header
    val params: Map<String, String> = request.params
    val configs: MutableMap<String, String> = request.configs
}
