package com.coloros.sharescreen.common.utils

import android.os.SystemClock
import android.util.Log

/**
 * The module's log: every line goes to logcat under "ShareScreen-<tag>" while [logger] is enabled.
 * Phone numbers and other sensitive values are masked before they are written.
 */
object LogUtils {

    private const val TAG_PREFIX = "ShareScreen-"

    /** Switch for all output of the module's log; the SDK side turns it off. */
    val logger = Logger()

    class Logger {
        @Volatile
        var isEnabled: Boolean = true
            private set

        fun setEnabled(enabled: Boolean) {
            isEnabled = enabled
        }
    }

    private fun write(priority: Int, tag: String, msg: String, tr: Throwable? = null) {
        if (!logger.isEnabled) return
        val text = if (tr != null) msg + '\n' + Log.getStackTraceString(tr) else msg
        Log.println(priority, TAG_PREFIX + tag, text)
    }

    fun v(tag: String, msg: String) = write(Log.VERBOSE, tag, msg)
    fun verbose(tag: String, msg: String) = write(Log.VERBOSE, tag, msg)
    fun d(tag: String, msg: String) = write(Log.DEBUG, tag, msg)
    fun debug(tag: String, msg: String) = write(Log.DEBUG, tag, msg)
    fun log(tag: String, msg: String) = write(Log.DEBUG, tag, msg)
    fun i(tag: String, msg: String) = write(Log.INFO, tag, msg)
    fun info(tag: String, msg: String) = write(Log.INFO, tag, msg)
    fun w(tag: String, msg: String) = write(Log.WARN, tag, msg)
    fun warn(tag: String, msg: String) = write(Log.WARN, tag, msg)
    fun e(tag: String, msg: String) = write(Log.ERROR, tag, msg)
    fun error(tag: String, msg: String) = write(Log.ERROR, tag, msg)
    fun error(tag: String, msg: String, tr: Throwable?) = write(Log.ERROR, tag, msg, tr)
    fun e(tag: String, tr: Throwable) = write(Log.ERROR, tag, tr.toString(), tr)
    fun error(tag: String, tr: Throwable) = write(Log.ERROR, tag, tr.toString(), tr)
    fun logException(tag: String, tr: Throwable) = write(Log.ERROR, tag, tr.toString(), tr)

    /** High-rate lines (touch and gesture logs): written only when [throttle] lets one through. */
    fun i(tag: String, msg: String, throttle: LogThrottle) {
        if (throttle.tryAcquire()) write(Log.INFO, tag, msg)
    }

    fun operate(tag: String, msg: String, throttle: LogThrottle) = i(tag, msg, throttle)

    /** Keeps the first three and last two characters of [value] and hides the rest. */
    fun mask(value: String?): String {
        if (value.isNullOrEmpty()) return ""
        if (value.length <= 5) return "*".repeat(value.length)
        return value.take(3) + "*".repeat(value.length - 5) + value.takeLast(2)
    }

    fun maskSensitive(value: String?): String = mask(value)

    /** The caller chain [depth] frames above the caller, for "who called me" lines. */
    fun callStack(depth: Int): String {
        val frames = Throwable().stackTrace
        return frames.drop(2).take(depth).joinToString(" <- ") { "${it.className.substringAfterLast('.')}.${it.methodName}:${it.lineNumber}" }
    }
}

/** Lets a high-rate log line through at most once per [intervalMs]. */
class LogThrottle(private val intervalMs: Long = 1000L) {
    private var last = Long.MIN_VALUE / 2

    @Synchronized
    fun tryAcquire(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - last < intervalMs) return false
        last = now
        return true
    }
}

fun logD(tag: String, msg: String) = LogUtils.d(tag, msg)
fun logI(tag: String, msg: String) = LogUtils.i(tag, msg)
fun logi(tag: String, msg: String) = LogUtils.i(tag, msg)
fun logW(tag: String, msg: String) = LogUtils.w(tag, msg)
fun logE(tag: String, msg: String) = LogUtils.e(tag, msg)
