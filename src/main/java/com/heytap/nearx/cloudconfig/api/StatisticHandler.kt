package com.heytap.nearx.cloudconfig.api

import android.content.Context

/** Receives the statistic events of the cloud-config library. */
interface StatisticHandler {
    fun recordCustomEvent(context: Context, type: Int, categoryId: String, eventId: String, map: Map<String, String>)
}
