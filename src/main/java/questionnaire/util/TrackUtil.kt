package questionnaire.util

import android.content.Context
import com.coloros.statistics.dcs.NearMeStatistics

/**
 * Sends the questionnaire's events to the statistics service. Null values are left out.
 */
object TrackUtil {
    private const val LOG_TAG = "questionnaire"

    @JvmStatic
    fun trackEvent(context: Context, eventId: String, params: Map<String, String?>) {
        val logMap = HashMap<String, String>()
        for ((key, value) in params) {
            if (value != null) {
                logMap[key] = value
            }
        }
        NearMeStatistics.onCommon(context, LOG_TAG, eventId, logMap)
    }
}
