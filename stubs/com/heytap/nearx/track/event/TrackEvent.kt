// Stand-in for the vendor tracking SDK: an event whose fields are gathered, then committed to a
// tracking context.
package com.heytap.nearx.track.event

import com.heytap.nearx.track.TrackContext

class TrackEvent(val category: String, val eventId: String) {
    private val properties = LinkedHashMap<String, Any?>()

    fun add(key: String, value: Any?): TrackEvent {
        properties[key] = value
        return this
    }

    fun commit(context: TrackContext) {
        context.track(if (category.isEmpty()) eventId else "$category/$eventId", properties)
    }
}
