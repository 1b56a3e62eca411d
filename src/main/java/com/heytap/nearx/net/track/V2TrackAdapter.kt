/*
 * Reports events through track-core: builds a TrackEvent for the event id, passes each collected
 * attribute to add, then commits it to TrackContext[trackType].
 */
package com.heytap.nearx.net.track

import com.heytap.common.Logger
import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.event.TrackEvent

/**
 * Track adapter backed by the track-core [TrackEvent].
 */
internal class V2TrackAdapter(private val logger: Logger) : TrackAdapter() {
    override fun track(trackType: Int, categoryId: String, eventId: String) {
        logger.d("TrackAdapter", "V2TrackAdapter.track $data")
        TrackEvent("", eventId)
            .apply { data.forEach { add(it.key, it.value) } }
            .commit(TrackContext[trackType])
    }
}
