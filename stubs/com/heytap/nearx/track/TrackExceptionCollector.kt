// Stand-in for the vendor tracking SDK: collects uncaught exceptions for a module and logs the
// ones its filter accepts, then hands them on to the previous handler.
package com.heytap.nearx.track

import android.content.Context
import android.util.Log
import java.util.concurrent.ConcurrentHashMap

class TrackExceptionCollector private constructor(val moduleId: Long) {
    @Volatile
    private var process: IExceptionProcess? = null

    fun setExceptionProcess(process: IExceptionProcess): TrackExceptionCollector {
        this.process = process
        return this
    }

    internal fun report(thread: Thread?, e: Throwable) {
        val p = process ?: return
        if (p.filter(thread, e)) {
            Log.e(TAG, "module=$moduleId version=${p.getModuleVersion()} kv=${p.getKvProperties()?.toMap()}", e)
        }
    }

    companion object {
        private const val TAG = "TrackExceptionCollector"
        private val collectors = ConcurrentHashMap<Long, TrackExceptionCollector>()

        @JvmStatic
        fun get(context: Context, moduleId: Long): TrackExceptionCollector {
            installHandler()
            return collectors.getOrPut(moduleId) { TrackExceptionCollector(moduleId) }
        }

        @Volatile
        private var installed = false

        @Synchronized
        private fun installHandler() {
            if (installed) return
            installed = true
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { t, e ->
                collectors.values.forEach { runCatching { it.report(t, e) } }
                previous?.uncaughtException(t, e)
            }
        }
    }
}
