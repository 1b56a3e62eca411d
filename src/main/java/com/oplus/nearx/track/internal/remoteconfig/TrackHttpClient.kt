/*
 * Sends a request through HttpURLConnection. Params are URL-encoded into the query string, headers
 * are copied and an appId header is added, and the whole body is read into memory before the
 * connection is closed. The IResponse suppliers return that buffered array, so they still work
 * after disconnect.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.heytap.nearx.net.ICloudHttpClient
import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Sends the tracking SDK's config requests of app [appId] as plain GET requests. */
internal class TrackHttpClient(private val appId: Long) : ICloudHttpClient {

    override fun sendRequest(request: IRequest): IResponse {
        val query = request.params.entries.joinToString("&") { (k, v) ->
            URLEncoder.encode(k, "UTF-8") + "=" + URLEncoder.encode(v, "UTF-8")
        }
        val url = if (query.isEmpty()) request.url else request.url + (if ('?' in request.url) "&" else "?") + query
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = request.connectTimeout.takeIf { it > 0 } ?: TIMEOUT
            connection.readTimeout = request.readTimeout.takeIf { it > 0 } ?: TIMEOUT
            request.header.forEach { (k, v) -> connection.setRequestProperty(k, v) }
            connection.setRequestProperty("appId", appId.toString())
            val code = connection.responseCode
            val stream = if (code in 200..299) connection.inputStream else connection.errorStream
            val body = stream?.use { it.readBytes() }
            // The status line arrives under a null key and is dropped here.
            val headers = connection.headerFields.filterKeys { it != null }.mapValues { it.value.joinToString(",") }
            return IResponse(code, connection.responseMessage ?: "", headers, { body }, { body?.size?.toLong() }, emptyMap())
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        private const val TIMEOUT = 15_000
    }
}
