/*
 * When the open SDK client is on, adds region, brand and mode headers to each outgoing request,
 * then sends it and builds a one-line summary of the exchange. Header changes run inside a
 * catch-all, so any failure there sends the original request unchanged. The summary records
 * status, URL, elapsed time and request headers, then classifies the body as absent, encoded,
 * undecodable, binary or plain text and passes the text to upload. Every path returns the response
 * as received.
 */
package com.platform.usercenter.sdk.verifysystembasic.intercepter

import com.platform.usercenter.sdk.verifysystembasic.open.OpenSdkClient
import com.platform.usercenter.tools.log.UCLogUtil

import okio.Buffer

import java.io.EOFException
import java.io.IOException
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.nio.charset.UnsupportedCharsetException
import java.util.concurrent.TimeUnit

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

import org.json.JSONObject

/**
 * 开放SDK开启时补充地区、品牌等请求头，并汇总响应的概要信息
 */
internal class SdkHeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        try {
            // When the client is off, the request goes on exactly as earlier interceptors built
            // it.
            if (OpenSdkClient.get().isOpen()) {
                val curRegion = OpenSdkClient.get().getCurRegion()
                // X-Context is read from the original request, so the new value is built from what
                // the caller sent.
                val xContext = request.header("X-Context")
                val builder = request.newBuilder()
                // addHeader appends, so any header of the same name already on the request stays
                // next to the new one; X-Context and X-APP below use header, which replaces the
                // value.
                builder.addHeader("X-Client-Country", curRegion)
                // With region "IN" and isExp true, createExtMobile yields "///0/IN".
                builder.addHeader("Ext-Mobile", createExtMobile(curRegion, OpenSdkClient.get().isExp()))
                val curBrand = OpenSdkClient.get().getCurBrand()
                builder.addHeader("X-BusinessSystem", curBrand)
                builder.addHeader("country", curRegion)
                if (xContext != null) {
                    builder.header("X-Context", createXContext(xContext, curRegion))
                }
                val xApp = request.header("X-APP")
                if (xApp != null) {
                    builder.header("X-APP", createXApp(xApp, OpenSdkClient.get().isExp().toString()))
                }
                request = builder.build()
            }
        } catch (e: Exception) {
            // A failure while reading client state or building headers is only logged; request
            // still holds the unmodified original, which is then sent.
            UCLogUtil.e(e)
        }
        // response请求拦截
        val sb = StringBuilder()
        // The elapsed time covers the rest of the chain, including later interceptors and the
        // network round trip.
        val startNs = System.nanoTime()
        val response = chain.proceed(request)
        val body = response.body()!!
        body.contentLength()
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        // Gives, for example, "<-- 200 OK <url> (35ms)".
        sb.append("<-- ").append(response.code()).append(' ').append(response.message()).append(' ').append(request.url()).append(" (").append(tookMs).append("ms").append("").append(")")
        sb.append("<--request head ")
        val headers2 = request.headers()
        for (i in 0 until headers2.size()) {
            sb.append(headers2.name(i)).append(": ").append(headers2.value(i))
        }
        sb.append(" request head -->")
        if (!response.hasBody()) {
            sb.append("<-- END HTTP")
        } else if (bodyEncoded(response.headers())) {
            sb.append("<-- END HTTP (encoded body omitted)")
        } else {
            val source = body.source()
            // Loads the whole body into the source's buffer; the bytes are only inspected and not
            // consumed, so the caller can still read the body from the returned response.
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            var buffer = source.buffer
            val contentType = body.contentType()
            if (contentType != null) {
                try {
                    contentType.charset(UTF8)
                } catch (e: UnsupportedCharsetException) {
                    sb.append("").append("Couldn't decode the response body; charset is likely malformed.")
                            .append("<-- END HTTP")
                    upload(sb.toString())
                    return response
                }
            }
            // If the first code points include a control character that is not whitespace, the
            // body is logged by size only.
            if (!isPlaintext(buffer)) {
                sb.append("").append("<-- END HTTP (binary ").append(buffer.size).append("-byte body omitted)")
                sb.toString().also { upload(it) }
                return response
            }
            // For a 512-byte text body this appends "<-- END HTTP (512-byte body)".
            sb.append("<-- END HTTP (").append(buffer.size).append("-byte body)")
        }
        sb.append("toString ").append(request.toString())
        upload(sb.toString())
        return response
    }

    /**
     * Copies at most the first 64 bytes, leaving the buffer untouched, and decodes up to 16 UTF-8
     * code points from the copy. A control character such as NUL means binary, while tab and
     * newline pass. An empty buffer counts as plain text.
     */
    fun isPlaintext(buffer: Buffer): Boolean {
        return try {
            val prefix = Buffer()
            val byteCount = if (buffer.size < 64) buffer.size else 64L
            buffer.copyTo(prefix, 0, byteCount)
            for (i in 0 until 16) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            true
        } catch (e: EOFException) {
            false // Truncated UTF-8 sequence.
        }
    }

    private fun upload(log: String) {
    }

    private val UTF8: Charset = StandardCharsets.UTF_8

    /**
     * "gzip" gives true; "identity" in any letter case, or no header at all, gives false.
     */
    private fun bodyEncoded(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"]
        return contentEncoding != null && !contentEncoding.equals("identity", ignoreCase = true)
    }

    private fun contentLength(headers: Headers): Long {
        return stringToLong(headers["Content-Length"])
    }

    /**
     * Null or non-numeric input such as "abc" gives -1, the marker that hasBody treats as unknown
     * length; "512" gives 512.
     */
    private fun stringToLong(s: String?): Long {
        return if (s == null) -1 else try {
            s.toLong()
        } catch (e: NumberFormatException) {
            -1
        }
    }

    private fun Response.hasBody(): Boolean {
        // HEAD requests never yield a body regardless of the response headers.
        return if (request().method() == "HEAD") {
            false
        } else {
            val responseCode = code()
            // A 200 returns true straight away, while 1xx, 204 and 304 fall through to the length
            // check. A 304 with neither Content-Length nor chunked encoding gives false, and a 204
            // with Content-Length 0 gives true, since 0 is not -1.
            if ((responseCode < 100 || responseCode >= 200) && responseCode != 204 && responseCode != 304) {
                true
            } else {
                contentLength(headers()) != -1L || "chunked".equals(header("Transfer-Encoding"), ignoreCase = true)
            }
        }
    }

    /**
     * isExp true maps to "0" and false to "1"; the three leading slashes leave the earlier slots
     * empty.
     */
    private fun createExtMobile(region: String, isExp: Boolean): String {
        return "///${if (isExp) "0" else "1"}/$region"
    }

    /**
     * Decodes the URL-encoded JSON, sets or overwrites its country field and encodes it again. If
     * the value is not URL-encoded JSON, the original string is returned, so the header is never
     * dropped.
     */
    private fun createXContext(xContext: String, country: String): String {
        return try {
            val decoded = URLDecoder.decode(xContext, "utf-8")
            val xContextObj = JSONObject(decoded)
            xContextObj.put("country", country)
            URLEncoder.encode(xContextObj.toString(), "utf-8")
        } catch (ex: Exception) {
            xContext
        }
    }

    /**
     * Follows the same decode, edit and encode path as createXContext, setting overseaClient to
     * "true" or "false" from the isExp flag.
     */
    private fun createXApp(xApp: String, overseaClient: String): String {
        return try {
            val decoded = URLDecoder.decode(xApp, "utf-8")
            val xContextObj = JSONObject(decoded)
            xContextObj.put("overseaClient", overseaClient)
            URLEncoder.encode(xContextObj.toString(), "utf-8")
        } catch (ex: Exception) {
            xApp
        }
    }
}
