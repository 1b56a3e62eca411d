package com.heytap.httpdns.webkit.extension.util

import com.heytap.nearx.net.IResponse

/** The app handler's answer to an HttpRequest; the body is read through the suppliers. */
class HttpResponse(
    val code: Int,
    val message: String,
    val header: Map<String, String>,
    private val bodyFunction: () -> ByteArray?,
    private val contentLengthFunction: () -> Long?,
    val configs: Map<String, Any?>
) {
    fun toIResponse(): IResponse = IResponse(code, message, header, bodyFunction, contentLengthFunction, configs)
}
