package com.heytap.trace

/**
 * One traced request: its name, where and when it ran, and how it ended. [traceId] and [level]
 * travel to the server as request headers.
 */
data class TraceSegment(
    val methodName: String,
    val traceId: String?,
    val level: String?,
    val startTime: Long
) {
    var serverIp: String = ""
    var endTime: Long = 0L
    var status: String = ""
    var errorMsg: String = ""
}
