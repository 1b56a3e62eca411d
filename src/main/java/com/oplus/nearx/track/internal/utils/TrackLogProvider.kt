package com.oplus.nearx.track.internal.utils

/** The tracking SDK's logger. */
object TrackLogProvider {

    /**
     * Both accessors return the same shared TrackLogger.logger instance.
     */
    @JvmStatic
    fun getLogger(): TrackLogger = TrackLogger.logger

    @JvmStatic
    fun logger(): TrackLogger = TrackLogger.logger
}
