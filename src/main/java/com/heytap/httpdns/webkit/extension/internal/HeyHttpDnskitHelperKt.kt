/*
 * Adapters that turn the extension's public types (environment, log level, HTTP handler, log hook)
 * into the core library's types that build uses when it assembles a HeyCenter. Enum mappings pair
 * values of the same name, and the wrappers forward each call to the wrapped object.
 */
package com.heytap.httpdns.webkit.extension.internal

import com.heytap.common.LogLevel
import com.heytap.common.Logger
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.webkit.extension.util.DnsEnv
import com.heytap.httpdns.webkit.extension.util.DnsLogLevel
import com.heytap.httpdns.webkit.extension.util.HttpRequest
import com.heytap.httpdns.webkit.extension.util.IDnsLogHook
import com.heytap.httpdns.webkit.extension.util.IHttpHandler
import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse
import java.io.IOException

/**
 * Each DnsEnv maps to the ApiEnv of the same name; the when has no else, so adding a value without
 * a branch stops compilation.
 */
internal fun DnsEnv.toEnv(): ApiEnv {
    return when (this) {
        DnsEnv.RELEASE -> ApiEnv.RELEASE
        DnsEnv.TEST -> ApiEnv.TEST
        DnsEnv.DEV -> ApiEnv.DEV
    }
}

internal fun DnsLogLevel.toLogLevel(): LogLevel {
    return when (this) {
        DnsLogLevel.LEVEL_VERBOSE -> LogLevel.LEVEL_VERBOSE
        DnsLogLevel.LEVEL_DEBUG -> LogLevel.LEVEL_DEBUG
        DnsLogLevel.LEVEL_INFO -> LogLevel.LEVEL_INFO
        DnsLogLevel.LEVEL_WARNING -> LogLevel.LEVEL_WARNING
        DnsLogLevel.LEVEL_ERROR -> LogLevel.LEVEL_ERROR
        DnsLogLevel.LEVEL_NONE -> LogLevel.LEVEL_NONE
    }
}

/**
 * Wraps the request in HttpRequest, calls the user's handler, and converts its reply with
 * toIResponse; an IOException from the handler reaches the caller.
 */
internal fun IHttpHandler.toIRequestHandler(): IRequestHandler {
    return object : IRequestHandler {
        @Throws(IOException::class)
        override fun doRequest(request: IRequest): IResponse {
            return this@toIRequestHandler.doRequest(HttpRequest(request)).toIResponse()
        }
    }
}

/**
 * Only tag, format and throwable reach the user's hook, and the obj arguments are not passed on;
 * the hook's Boolean result goes back to Logger unchanged.
 */
internal fun IDnsLogHook.toLogHook(): Logger.ILogHook {
    return object : Logger.ILogHook {
        override fun v(tag: String, format: String, e: Throwable?, vararg obj: Any?): Boolean {
            return this@toLogHook.v(tag, format, e)
        }

        override fun d(tag: String, format: String, e: Throwable?, vararg obj: Any?): Boolean {
            return this@toLogHook.d(tag, format, e)
        }

        override fun w(tag: String, format: String, e: Throwable?, vararg obj: Any?): Boolean {
            return this@toLogHook.w(tag, format, e)
        }

        override fun i(tag: String, format: String, e: Throwable?, vararg obj: Any?): Boolean {
            return this@toLogHook.i(tag, format, e)
        }

        override fun e(tag: String, format: String, e: Throwable?, vararg obj: Any?): Boolean {
            return this@toLogHook.e(tag, format, e)
        }
    }
}
