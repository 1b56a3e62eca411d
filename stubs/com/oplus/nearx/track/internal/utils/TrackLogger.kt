// Stand-in for the vendor tracking SDK's logger: writes to android.util.Log.
package com.oplus.nearx.track.internal.utils

import android.util.Log

class TrackLogger {
    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun i(tag: String, msg: String) = info(tag, msg)

    companion object {
        internal val logger = TrackLogger()

        @JvmStatic
        fun debug(logger: TrackLogger, tag: String, msg: String) {
            logger.debug(tag, msg)
        }
    }
}

/** The tracking SDK's logger. */
fun getLogger(): TrackLogger = TrackLogger.logger

/** A throwable as one line of text for the log. */
fun Throwable.describe(): String = "${javaClass.name}: $message"
