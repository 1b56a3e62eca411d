/*
 * Callback contract for reporting a response's URL, IP, status code and headers.
 */
package com.heytap.httpdns.webkit.extension.api

interface ResponseHandlerNearX {

    fun markResponse(
            url: String,
            ip: String,
            rspCode: Int,
            rspHeader: Map<String, String>
    )

}
