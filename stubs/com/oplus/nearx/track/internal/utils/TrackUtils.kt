// Stand-in for the vendor tracking SDK's utilities: its logger and a throwable's stack as text.
package com.oplus.nearx.track.internal.utils

import android.util.Log

object TrackUtils {
    @JvmStatic
    fun getLogger(): TrackLogger = TrackLogger.logger

    @JvmStatic
    fun getStackTraceString(e: Throwable): String = Log.getStackTraceString(e)
}
