// Stand-in for the vendor statistics SDK: takes the events and writes them to the log.
package com.heytap.statistics

import android.content.Context
import android.util.Log
import com.heytap.statistics.event.CustomEvent

object NearMeStatistics {
    private const val TAG = "NearMeStatistics"

    @JvmStatic
    fun isSwitchOn(context: Context): Boolean = true

    @JvmStatic
    fun onBaseEvent(context: Context, appCode: Int, event: CustomEvent) {
        Log.i(TAG, "onBaseEvent appCode=$appCode $event")
    }
}
