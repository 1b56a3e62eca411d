package com.oplus.nearx.track.internal.utils

/** The tracking SDK's logger. */
object TrackLogProvider {

    @JvmStatic
    fun getLogger(): n_2 = n_2.logger

    @JvmStatic
    fun logger(): n_2 = n_2.logger
}
