/*
 * Rewrites each outgoing OkHttp request's headers with the configured country, brand, device
 * language and an export flag, then proceeds with the request and builds a one-line summary of the
 * exchange. Header injection sits in a try/catch, so any failure there is logged and the
 * unmodified request goes out instead. X-Context and X-APP are rewritten only when the caller
 * already set them. After the response arrives, the summary records status, URL and elapsed time,
 * sorts the body into absent, content-encoded, binary or plain text, and is handed to upload.
 */
package com.platform.usercenter.account.sdk.open.interceptor

import android.content.Context

import com.platform.usercenter.account.sdk.open.AcOpenAccountManager
import com.platform.usercenter.account.sdk.open.utils.AcOpenAppUtil
import com.platform.usercenter.account.sdk.open.utils.AcOpenDeviceInfoUtil
import com.platform.usercenter.account.sdk.open.utils.AcOpenRequestUtil
import com.platform.usercenter.common.util.AcLogUtil

import java.io.EOFException
import java.io.IOException
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.nio.charset.UnsupportedCharsetException
import java.util.concurrent.TimeUnit

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

import okio.Buffer

import org.json.JSONObject

/**
 * 请求头部注入
 */
class AcOpenSdkHeaderInterceptor(val mContext: Context) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Declared var because it is swapped for the rebuilt request only if every header step
        // succeeds; on an exception the original request is what proceeds.
        var request = chain.request()
        try {
            val country = AcOpenAccountManager.getInstance().getConfig().getCountry()
            val brand = AcOpenAccountManager.getInstance().getConfig().getBrand()
            val isExp = AcOpenAppUtil.isExp()

            // The existing values are read from the original headers, since their JSON payloads
            // must be edited rather than replaced.
            val xContext = request.headers()["X-Context"]
            val headers = request.headers().newBuilder()
                .set("X-Client-Country", country)
                .set("Ext-Mobile", createExtMobile(country, isExp))
                .set("X-BusinessSystem", brand)
                .set("accept-language", AcOpenDeviceInfoUtil.getLanguageTag(mContext))
                .set("country", country)
            if (xContext != null) {
                headers.set("X-Context", createXContext(xContext, country))
            }
            val xApp = request.headers()["X-APP"]
            if (xApp != null) {
                headers.set("X-APP", createXApp(xApp, isExp.toString()))
            }
            request = request.newBuilder()
                .headers(headers.build())
                .build()

        } catch (e: Exception) {
            e.message?.let { AcLogUtil.e("AcOpenSdkHeaderInterceptor", it) }
        }

        // Timing covers only chain.proceed and the later interceptors, not the header rewriting
        // above.
        val requestStartTime = System.nanoTime()
        val response = chain.proceed(request)
        val responseBody = response.body()!!
        responseBody.contentLength()
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - requestStartTime)
        val responseCode = response.code()

        // HTTP 请求成功或者失败
        val les = "<-- $responseCode ${response.message()} ${response.request().url()} (${tookMs}ms)"
        var logStr = "$les"
        val reqHeaders = request.headers()
        val respHeaders = response.headers()
        logStr += "<--request head "
        for (i in 0 until respHeaders.size()) {
            try {
                logStr += "${reqHeaders.name(i)}: ${reqHeaders.value(i)}"
            } catch (e: Exception) {

            }
        }
        logStr += " request head -->"
        if (!AcOpenRequestUtil.hasBody(response)) {
            logStr += "<-- END HTTP"
        } else if (bodyEncoded(response.headers())) {
            logStr += "<-- END HTTP (encoded body omitted)"
        } else {
            val source = responseBody.source()
            // Asks the source to load the whole body into its buffer, so the checks below can
            // inspect it while the caller can still read the full body.
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            val buffer = source.buffer
            var contentType = responseBody.contentType()
            if (contentType != null) {
                try {
                    contentType.charset(StandardCharsets.UTF_8)
                } catch (e: UnsupportedCharsetException) {
                    logStr += "Couldn't decode the response body; charset is likely malformed."
                    logStr += "<-- END HTTP"

                    upload(logStr)
                    return response
                }
            }
            // Only a copied prefix is examined, so the buffer keeps all its bytes for the caller.
            if (!isPlaintext(buffer)) {
                val bodySize = buffer.size
                logStr += "<-- END HTTP (binary $bodySize-byte body omitted)"
                upload(logStr)
                return response
            }
            logStr += "<-- END HTTP (${buffer.size}-byte body)"
        }
        upload("${logStr}toString ${request.toString()}")

        return response
    }

    private fun upload(logStr: String) {

    }

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample of code points to detect unicode control characters commonly
     * used in binary file signatures.
     */
    private fun isPlaintext(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            // The sample is capped at 64 bytes; for example, a 10-byte body copies all 10 bytes.
            val byteCount = if (buffer.size < 64) buffer.size else 64L
            buffer.copyTo(prefix, 0, byteCount)
            // At most 16 code points are checked. A body starting with a NUL byte returns false,
            // because NUL is an ISO control character and not whitespace, while tabs and newlines
            // pass. An empty body returns true.
            for (i in 0..15) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            return false // Truncated UTF-8 sequence.
        }
    }

    private fun bodyEncoded(headers: Headers): Boolean {
        // A body counts as encoded when Content-Encoding is present and is not "identity" in any
        // letter case; "gzip" gives true and a missing header gives false.
        val contentEncoding = headers["Content-Encoding"]
        return contentEncoding != null && !contentEncoding.equals("identity", ignoreCase = true)
    }

    private fun createExtMobile(country: String, isExp: Boolean): String {
        // With country "IN", isExp true yields "///0/IN" and false yields "///1/IN".
        return "///${if (isExp) {
            "0"
        } else {
            "1"
        }}/$country"
    }

    /**
     * 改改 x-app 里的 overseaClient
     */
    private fun createXApp(
        xApp: String,
        overseaClient: String
    ): String {
        return try {
            // The header value is URL-encoded JSON. It is decoded, given overseaClient as the
            // string "true" or "false" from isExp, and then re-encoded. Any decode or parse error
            // returns the header value unchanged.
            val json = JSONObject(URLDecoder.decode(xApp, "utf-8"))
            json.put("overseaClient", overseaClient)

            return URLEncoder.encode(json.toString(), "utf-8")
        } catch (e: Exception) {
            xApp
        }
    }

    /**
     * 改 x-context 里的 country
     */
    private fun createXContext(
        xContext: String,
        country: String?
    ): String {
        return try {
            // Same decode, edit and re-encode path as createXApp, but it sets country. A value
            // that is not valid JSON is passed through unchanged.
            val json = JSONObject(URLDecoder.decode(xContext, "utf-8"))
            json.put("country", country)
            return URLEncoder.encode(json.toString(), "utf-8")
        } catch (e: Exception) {
            xContext
        }
    }


}
