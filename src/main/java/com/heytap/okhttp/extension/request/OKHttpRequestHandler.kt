/*
 * Executes an IRequest synchronously through one shared OkHttp client and wraps the result in an
 * IResponse. doRequest appends the request params to the URL and copies the request headers. It
 * hands the Host header to c, and the host parsed from the URL to h; that parsed host is null
 * whenever a Host header is present. After the call, the target IP found for the built request is
 * written into the request's configs map under RSP_TARGET_IP, and that same map goes into the
 * returned response.
 */
package com.heytap.okhttp.extension.request

import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.net.UrlBuilder
import com.heytap.common.util.default
import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse
import com.heytap.okhttp.extension.util.RequestExtFunc
import com.heytap.okhttp.extension.util.toHeaders
import com.heytap.okhttp.extension.util.toMap
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import strings.hasValue

/**
 *  function:request to net
 */
class OKHttpRequestHandler : IRequestHandler {

    /**
     * Built on first use and reused for every call on this handler, with 3000 ms connect, read and
     * write timeouts.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(3 * 1000, TimeUnit.MILLISECONDS)
            .readTimeout(3 * 1000, TimeUnit.MILLISECONDS)
            .writeTimeout(3 * 1000, TimeUnit.MILLISECONDS)
            .build()
    }

    override fun doRequest(request: IRequest): IResponse {
        val requestBuilder = Request.Builder()
        val okHttpClient = client
        val host = request.header["Host"]?.let { it }
        // the url is only parsed when no Host header was given
        val httpUrl = if (!hasValue(host)) {
            HttpUrl.parse(request.url)
        } else {
            null
        }
        val newReq = requestBuilder.url(
            UrlBuilder(request.url).addParam(
                request.params
            ).build()
        )
            .headers(request.header.toHeaders())
            .c(host)
            .h(httpUrl?.host())
            .build()
        // execute() blocks the calling thread, and network failures surface as exceptions from it.
        val rsp = okHttpClient.newCall(newReq).execute()
        val headers = rsp.headers()
        val realHeaders = headers.toMap()
        val body = rsp.body()
        // The whole body is read here, so the response lambdas return values captured now instead
        // of reading a stream later.
        val bytes = body?.bytes()
        val length = body?.contentLength()
        val targetIp = RequestExtFunc.getTargetIp(newReq)
        // This writes into the caller's own configs map, which is then passed on to the response.
        request.configs[RSP_TARGET_IP] = targetIp.default()
        return IResponse(
            rsp.code(),
            "",
            realHeaders,
            {
                bytes
            },
            {
                length
            },
            request.configs
        )
    }

    companion object {
        const val RSP_TARGET_IP = "targetIp"
    }
}
