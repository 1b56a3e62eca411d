// Stand-in for the vendor tracking SDK: the tracking context of one app code, which logs the
// events committed to it.
package com.heytap.nearx.track

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

class TrackContext private constructor(val appCode: Int) {
    fun track(eventId: String, properties: Map<String, Any?>) {
        Log.i("TrackContext", "appCode=$appCode event=$eventId properties=$properties")
    }

    companion object {
        private val contexts = ConcurrentHashMap<Int, TrackContext>()

        @JvmStatic
        operator fun get(appCode: Int): TrackContext = contexts.getOrPut(appCode) { TrackContext(appCode) }
    }
}
