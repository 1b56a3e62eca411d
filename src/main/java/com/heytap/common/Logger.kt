/*
 * Each of the five level methods takes the same path: offer the call to the hook, then check the
 * level with allows, then build the tag and text with the private helpers and print through
 * android.util.Log.
 */
package com.heytap.common

import android.util.Log

/**
 * Logger of the network libraries. A hook sees every message first; when it returns true the
 * message is taken as handled and not printed.
 */
class Logger @JvmOverloads constructor(
    @Volatile var logLevel: LogLevel = LogLevel.LEVEL_WARNING,
    private val tagPrefix: String = ""
) {

    interface ILogHook {
        fun v(tag: String, format: String, e: Throwable?, vararg obj: Any?): Boolean
        fun d(tag: String, format: String, e: Throwable?, vararg obj: Any?): Boolean
        fun i(tag: String, format: String, e: Throwable?, vararg obj: Any?): Boolean
        fun w(tag: String, format: String, e: Throwable?, vararg obj: Any?): Boolean
        fun e(tag: String, format: String, e: Throwable?, vararg obj: Any?): Boolean
    }

    /**
     * Volatile so that a hook set on one thread is seen by logging calls on other threads without
     * locking.
     */
    @Volatile
    private var hook: ILogHook? = null

    fun setLogHook(hook: ILogHook?) {
        this.hook = hook
    }

    @JvmOverloads
    fun v(tag: String, msg: String, throwable: Throwable? = null, vararg obj: Any?) {
        // The hook gets the raw tag and the unformatted message with its args; without a hook, or
        // when it returns false, the message goes on to the level check.
        if (hook?.v(tag, msg, throwable, *obj) == true) return
        if (allows(LogLevel.LEVEL_VERBOSE)) Log.v(tag(tag), text(msg, obj), throwable)
    }

    @JvmOverloads
    fun d(tag: String, msg: String, throwable: Throwable? = null, vararg obj: Any?) {
        if (hook?.d(tag, msg, throwable, *obj) == true) return
        if (allows(LogLevel.LEVEL_DEBUG)) Log.d(tag(tag), text(msg, obj), throwable)
    }

    @JvmOverloads
    fun i(tag: String, msg: String, throwable: Throwable? = null, vararg obj: Any?) {
        if (hook?.i(tag, msg, throwable, *obj) == true) return
        if (allows(LogLevel.LEVEL_INFO)) Log.i(tag(tag), text(msg, obj), throwable)
    }

    @JvmOverloads
    fun w(tag: String, msg: String, throwable: Throwable? = null, vararg obj: Any?) {
        if (hook?.w(tag, msg, throwable, *obj) == true) return
        if (allows(LogLevel.LEVEL_WARNING)) Log.w(tag(tag), text(msg, obj), throwable)
    }

    @JvmOverloads
    fun e(tag: String, msg: String, throwable: Throwable? = null, vararg obj: Any?) {
        if (hook?.e(tag, msg, throwable, *obj) == true) return
        if (allows(LogLevel.LEVEL_ERROR)) Log.e(tag(tag), text(msg, obj), throwable)
    }

    /**
     * Levels compare by enum order; with the default LEVEL_WARNING, w and e print while v, d and i
     * do not.
     */
    private fun allows(level: LogLevel) = logLevel != LogLevel.LEVEL_NONE && level >= logLevel

    /**
     * With prefix "Net" and tag "Dns" the printed tag is "Net.Dns".
     */
    private fun tag(tag: String) = if (tagPrefix.isEmpty()) tag else "$tagPrefix.$tag"

    /**
     * Without args the message is printed as given, so a literal % needs no escaping; a format
     * that does not fit its args prints the raw format instead of throwing.
     */
    private fun text(format: String, obj: Array<out Any?>) =
        if (obj.isEmpty()) format else try {
            String.format(format, *obj)
        } catch (e: Exception) {
            format
        }
}
