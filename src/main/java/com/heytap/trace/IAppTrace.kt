/*
 * Defines a tracing contract: interceptor takes a request, a source label and the next call, and
 * returns a response or null; uploadTrace sends a TraceSegment.
 */
package com.heytap.trace

import callback.Callback
import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse
import java.io.IOException

/**
 * 跟链上报
 */
interface IAppTrace {
    @Throws(IOException::class)
    fun interceptor(
        request: IRequest,
        from: String,
        nextCall: Callback<in IRequest, IResponse>
    ): IResponse?

    val samplingRatio: Int

    @Throws(Exception::class)
    fun uploadTrace(segment: TraceSegment)
}
