/*
 * Reports events through NearMeStatistics as a CustomEvent holding category, event id and
 * attributes. create picks it only when there is no callback and track-core is not initialized.
 */
package com.heytap.nearx.net.track

import android.content.Context
import com.heytap.common.Logger
import com.heytap.statistics.NearMeStatistics
import com.heytap.statistics.event.CustomEvent

/**
 * Track adapter backed by [NearMeStatistics].
 */
internal class V1TrackAdapter(private val context: Context, private val logger: Logger) : TrackAdapter() {
    override fun track(trackType: Int, categoryId: String, eventId: String) {
        logger.d("TrackAdapter", "V1TrackAdapter.track $data")
        NearMeStatistics.onBaseEvent(context, trackType, CustomEvent(categoryId, eventId, data))
    }
}
