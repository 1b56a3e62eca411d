/*
 * Picks a backend for tracked events and gives callers one way to use it: add calls fill a shared
 * attribute map, then track sends it. create tries a custom callback first, then an initialized
 * track-core, then an enabled NearMeStatistics, and otherwise returns an adapter that drops
 * events.
 */
package com.heytap.nearx.net.track

import android.content.Context
import com.heytap.common.Logger
import com.heytap.nearx.taphttp.statitics.StatisticCallback
import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.statistics.NearMeStatistics
import androidx.annotation.Keep

abstract class TrackAdapter {

    /**
     * Nothing here clears this map, so entries stay for later track calls.
     */
    protected val data = mutableMapOf<String, String>()


    /**
     * A null value is skipped and a repeated key replaces its old value; returning this lets calls
     * chain.
     */
    fun add(key: String, value: String?): TrackAdapter {
        if (value != null) {
            data[key] = value
        }
        return this
    }

    abstract fun track(trackType: Int, categoryId: String, eventId: String)

    @Keep
    companion object {
        fun create(
            context: Context,
            callback: StatisticCallback?,
            logger: Logger
        ): TrackAdapter {
            return when {
                callback != null -> CustomTrackAdapter(context, callback, logger)
                hasV2() -> V2TrackAdapter(logger)
                hasV1(context) -> V1TrackAdapter(context, logger)
                else -> NoneTrackAdapter()
            }
        }

        //判断是否存在nmd
        private fun hasV1(context: Context): Boolean {
            // Any Throwable from the check, including a library class that fails to load, counts
            // as not available.
            return try {
                NearMeStatistics.isSwitchOn(context)
            } catch (e: Throwable) {
                false
            }
        }

        //判断是否存在track-core
        private fun hasV2(): Boolean {
            return try {
                NearxTrackHelper.hasInit
            } catch (e: Throwable) {
                false
            }
        }
    }
}
