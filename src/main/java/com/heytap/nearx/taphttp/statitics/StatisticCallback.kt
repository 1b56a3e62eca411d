package com.heytap.nearx.taphttp.statitics

import android.content.Context

/** The app's own sink for the network libraries' statistics events. */
interface StatisticCallback {
    fun recordCustomEvent(context: Context, type: Int, categoryId: String, eventId: String, map: Map<String, String>)
}
