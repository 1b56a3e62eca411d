package utils

import android.util.Log

/**
 * The share-screen SDK's log. Debug lines are written only after ShareScreenConfig turns debug
 * on; info, warning and error lines always are.
 */
object DebugLog {

    private const val PREFIX = "ShareScreenSdk-"

    @Volatile
    private var debugEnabled = false

    fun setDebugEnabled(enabled: Boolean) {
        debugEnabled = enabled
    }

    fun d(tag: String, msg: String) {
        if (debugEnabled) Log.d(PREFIX + tag, msg)
    }

    fun debug(tag: String, msg: String) = d(tag, msg)

    fun log(tag: String, msg: String) = d(tag, msg)

    fun i(tag: String, msg: String) {
        Log.i(PREFIX + tag, msg)
    }

    fun info(tag: String, msg: String) = i(tag, msg)

    fun w(tag: String, msg: String) {
        Log.w(PREFIX + tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(PREFIX + tag, msg)
    }

    fun error(tag: String, msg: String) = e(tag, msg)
}
