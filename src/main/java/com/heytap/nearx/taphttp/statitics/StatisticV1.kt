/*
 * Sends the event map to the 1.0 statistics SDK under HttpStatHelper.APP_CODE and returns false
 * only when the SDK class cannot be loaded.
 */
package com.heytap.nearx.taphttp.statitics

import android.content.Context
import com.heytap.common.Logger
import com.heytap.statistics.NearMeStatistics
import com.heytap.statistics.event.CustomEvent
import androidx.annotation.Keep

@Keep
object StatisticV1 {

    fun statistic(context: Context, logger: Logger, map: MutableMap<String, String>, eventId: String): Boolean {
        try {
            NearMeStatistics.onBaseEvent(context, HttpStatHelper.APP_CODE, CustomEvent("10000", eventId, map))
            logger.v("Statistics-Helper", "统计数据已通过1.0上报")
            return true
        } catch (e: Exception) {
            // Ordinary exceptions from reporting still return true, so a caller sees failure only
            // when the SDK itself is absent.
            return true
        } catch (e: Throwable) {
            // Only a missing statistics SDK counts as failure
            return e !is NoClassDefFoundError
        }
    }
}
