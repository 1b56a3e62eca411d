package com.heytap.httpdns.webkit.extension.util

/** Sees the DNS kit's log lines first; returning true means the line was handled. */
interface IDnsLogHook {
    fun v(tag: String, format: String, e: Throwable?): Boolean
    fun d(tag: String, format: String, e: Throwable?): Boolean
    fun i(tag: String, format: String, e: Throwable?): Boolean
    fun w(tag: String, format: String, e: Throwable?): Boolean
    fun e(tag: String, format: String, e: Throwable?): Boolean
}
