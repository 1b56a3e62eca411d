package com.heytap.trace

import java.util.UUID
import kotlin.random.Random

object TraceUtils {
    /** Traces started by this client are the first level of their trace. */
    private const val ROOT_LEVEL = "0"

    /**
     * A new segment for [methodName], or null when the request is not sampled: [samplingRatio]
     * is the share of requests traced, in percent (null or 0 traces none, 100 every one).
     */
    @JvmStatic
    fun buildTraceSegment(methodName: String, samplingRatio: Int?): TraceSegment? {
        val ratio = samplingRatio ?: return null
        if (ratio <= 0 || Random.nextInt(100) >= ratio) return null
        return TraceSegment(
            methodName,
            UUID.randomUUID().toString().replace("-", ""),
            ROOT_LEVEL,
            System.currentTimeMillis()
        )
    }

    /** "METHOD host/path" of a request; [host] (a Host header) replaces the URL's host. */
    @JvmStatic
    fun getMethodName(url: String, method: String, host: String?): String {
        val withoutScheme = url.substringAfter("://")
        val path = withoutScheme.substringBefore('?').substringAfter('/', "")
        val urlHost = withoutScheme.substringBefore('/').substringBefore('?')
        return "$method ${host?.takeIf { it.isNotEmpty() } ?: urlHost}/$path"
    }
}
