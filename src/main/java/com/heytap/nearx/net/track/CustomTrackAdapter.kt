/*
 * Sends each tracked event, with the pairs gathered through add, to the app's StatisticCallback.
 * TrackAdapter.create picks this adapter whenever a callback is given, before checking any
 * library.
 */
package com.heytap.nearx.net.track

import android.content.Context
import com.heytap.common.Logger
import com.heytap.nearx.taphttp.statitics.StatisticCallback

/**
 * Track adapter that forwards events to a custom [StatisticCallback].
 */
internal class CustomTrackAdapter(
    private val context: Context,
    private val callback: StatisticCallback,
    private val logger: Logger
) : TrackAdapter() {
    override fun track(trackType: Int, categoryId: String, eventId: String) {
        logger.d("TrackAdapter", "CustomTrackAdapter.track $data")
        callback.recordCustomEvent(context, trackType, categoryId, eventId, data)
    }
}
