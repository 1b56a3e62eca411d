/*
 * Installs a crash filter on the track exception collector so that a crash is reported only if its
 * stack has a frame whose class name contains "cloudconfig". The report is tagged with the given
 * version. The companion creates one instance under double-checked locking, so later calls are
 * ignored, whatever context or version they pass.
 */
package com.heytap.nearx.cloudconfig.stat

import android.content.Context
import com.heytap.nearx.track.IExceptionProcess
import com.heytap.nearx.track.TrackExceptionCollector
import com.heytap.nearx.visulization_assist.TrackSerializable

class TrackExceptionState private constructor(val context: Context, val version: String) {

    init {
        TrackExceptionCollector.get(context, 20246)
                .setExceptionProcess(object : IExceptionProcess {
                    override fun getKvProperties(): TrackSerializable? {
                        return null
                    }

                    // Only report crashes whose stack passes through cloudconfig classes
                    override fun filter(thread: Thread?, e: Throwable?): Boolean {
                        // Stops at the first matching frame. A null throwable or an empty stack
                        // trace yields false.
                        e?.stackTrace?.forEach {
                            if (it.className.contains("cloudconfig")) {
                                return true
                            }
                        }
                        return false
                    }

                    override fun getModuleVersion() = version


                })
    }

    companion object {

        @Volatile
        var instance: TrackExceptionState? = null

        fun registerExceptionCollector(context: Context, version: String) {
            instance ?: synchronized(TrackExceptionState::class) {
                // The second null check inside the lock stops two racing threads from each
                // building an instance and registering the filter twice.
                instance ?: TrackExceptionState(context, version).also { instance = it }
            }
        }

    }

}
