/*
 * Copies each map entry into a TrackEvent and commits it to the 2.0 tracking SDK context for
 * HttpStatHelper.APP_CODE.
 */
package com.heytap.nearx.taphttp.statitics

import com.heytap.common.Logger
import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.event.TrackEvent
import androidx.annotation.Keep

@Keep
object StatisticV2 {

    fun statistic(logger: Logger, map: MutableMap<String, String>, eventId: String): Boolean {
        try {
            // When the tracker has not been initialised, nothing is sent but true is still
            // returned, so this case is not treated as failure.
            if (NearxTrackHelper.hasInit) {
                val event = TrackEvent("", eventId)
                for ((key, value) in map) {
                    event.add(key, value)
                }
                event.commit(TrackContext.get(HttpStatHelper.APP_CODE))
                logger.v("Statistics-Helper", "统计数据已通过2.0上报")
            }
            return true
        } catch (e: Exception) {
            return true
        } catch (e: Throwable) {
            // Only a missing tracking SDK counts as failure
            return e !is NoClassDefFoundError
        }
    }
}
