package ui.window

import android.util.Log

/**
 * Log of the account web pages.
 */
object Logger {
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
    fun e(tag: String, tr: Throwable) {
        Log.e(tag, tr.message, tr)
    }
}
