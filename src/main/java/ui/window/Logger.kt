/*
 * Passes each message to android.util.Log unchanged under the caller's tag, at debug, info,
 * warning or error level. The Throwable variant logs the throwable's text and its stack trace.
 */
package ui.window

import android.util.Log

/** The account web pages' log. */
object Logger {
    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, e: Throwable) {
        Log.e(tag, e.toString(), e)
    }
}
