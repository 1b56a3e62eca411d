/*
 * Builds a trace segment for each OkHttp call from its URL, method, Host header and the optional
 * sampling ratio, and passes the call straight through when no segment is returned. With a
 * segment, it can add trace headers, then records end time, server IP and status or error. In
 * finally it hands the segment to appTrace whatever the outcome.
 */
package com.heytap.okhttp.trace

import com.heytap.common.Logger
import com.heytap.common.bean.RequestAttachInfo
import com.heytap.common.util.timeMillis
import com.heytap.okhttp.extension.util.isEnableCustomizeHeader
import com.heytap.trace.IAppTrace
import com.heytap.trace.TraceUtils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class AppTraceInterceptor(
        val logger: Logger?,
        val appTrace: IAppTrace? = null
) : Interceptor {

    companion object {

        const val TAG = "AppTrace"

        const val HEADER_HOST = "Host"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()
        val traceSegment = TraceUtils.buildTraceSegment(
                        TraceUtils.getMethodName(request.url().toString(), request.method(), request.header(HEADER_HOST)),
                        appTrace?.samplingRatio)
        if (traceSegment == null) {
            return chain.proceed(requestBuilder.build())
        }

        try {
            // Trace headers are added only when the request allows custom headers, and a null id
            // or level is sent as an empty string.
            if (request.isEnableCustomizeHeader()) {
                requestBuilder.header("traceId", traceSegment.traceId ?: "")
                requestBuilder.header("level", traceSegment.level ?: "")
            }
            val response = chain.proceed(requestBuilder.build())
            // The IP is empty when the request has no RequestAttachInfo tag.
            traceSegment.serverIp =
                    request.tag(RequestAttachInfo::class.java)?.targetIp() ?: ""
            traceSegment.endTime = timeMillis()
            traceSegment.status = response.code().toString()
            return response
        } catch (ioe: IOException) {
            traceSegment.endTime = timeMillis()
            traceSegment.status = "error"
            traceSegment.errorMsg = ioe.toString()
            throw ioe
        } catch (runtimeException: RuntimeException) {
            traceSegment.endTime = timeMillis()
            traceSegment.status = "error"
            traceSegment.errorMsg = runtimeException.toString()
            throw runtimeException
        } finally {
            logger?.d(TAG, "upload com.heytap.trace-> $traceSegment")
            // Upload failures are only logged, so they never replace the response or the original
            // exception.
            try {
                appTrace?.uploadTrace(traceSegment)
            } catch (e: Throwable) {
                logger?.d(TAG, "upload error ", e)
            }
        }
    }
}
