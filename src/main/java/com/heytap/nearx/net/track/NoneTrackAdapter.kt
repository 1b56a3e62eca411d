package com.heytap.nearx.net.track

/**
 * Track adapter that drops every event.
 */
internal class NoneTrackAdapter: TrackAdapter() {
    /**
     * Chosen when no callback or statistics library is available, so events are discarded.
     */
    override fun track(trackType: Int, categoryId: String, eventId: String) {
        //none
    }
}
