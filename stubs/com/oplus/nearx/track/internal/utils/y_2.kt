// Stand-in for the vendor tracking SDK's utilities: its logger and a throwable's stack as text.
package com.oplus.nearx.track.internal.utils

import android.util.Log

object y_2 {
    @JvmStatic
    fun b(): TrackLogger = TrackLogger.logger

    @JvmStatic
    fun c(e: Throwable): String = Log.getStackTraceString(e)
}
