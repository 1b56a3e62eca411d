// Stand-in for the system statistics service client: takes the events and writes them to the log.
package com.coloros.statistics.dcs

import android.content.Context
import android.util.Log

object NearMeStatistics {
    private const val TAG = "DcsStatistics"

    @Volatile
    private var initialized = false

    @JvmStatic
    fun init(context: Context) {
        initialized = true
        Log.i(TAG, "init ${context.packageName}")
    }

    @JvmStatic
    fun onCommon(context: Context, logTag: String, eventId: String, logMap: Map<String, String>) {
        if (!initialized) {
            Log.w(TAG, "onCommon before init: $eventId")
            return
        }
        Log.i(TAG, "onCommon tag=$logTag event=$eventId map=$logMap")
    }
}
