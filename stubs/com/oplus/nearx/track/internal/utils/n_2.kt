// Stand-in for the vendor tracking SDK's logger: writes to android.util.Log.
package com.oplus.nearx.track.internal.utils

import android.util.Log

class n_2 {
    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun i(tag: String, msg: String) = info(tag, msg)

    companion object {
        internal val logger = n_2()

        @JvmStatic
        fun b(logger: n_2, tag: String, msg: String) {
            logger.debug(tag, msg)
        }
    }
}

/** The tracking SDK's logger. */
fun getLogger(): n_2 = n_2.logger

/** A throwable as one line of text for the log. */
fun Throwable.describe(): String = "${javaClass.name}: $message"
