// Stand-in for the vendor tracking SDK: the crash collector of one module. Uncaught exceptions
// that the module's filter accepts become crash entities for the registered recorders; the
// previous handler still gets every exception.
package com.oplus.nearx.track

import android.content.Context
import com.oplus.nearx.track.internal.utils.TrackUtils
import java.util.concurrent.ConcurrentHashMap

class CrashCollector private constructor(val moduleId: Long) {
    @Volatile
    var filter: CrashFilter? = null
        private set

    fun setCrashFilter(filter: CrashFilter): CrashCollector {
        this.filter = filter
        return this
    }

    internal fun collect(thread: Thread, e: Throwable) {
        val current = filter ?: return
        if (!current.filter(thread, e)) return
        val entity = CrashEntity(
            moduleId,
            current.getModuleVersion(),
            thread.name,
            TrackUtils.getStackTraceString(e),
            System.currentTimeMillis(),
            current.getKvProperties()?.toMap() ?: emptyMap()
        )
        ExceptionRecorder.recorders.forEach { runCatching { it.recordException(entity) } }
    }

    companion object {
        private val collectors = ConcurrentHashMap<Long, CrashCollector>()

        @Volatile
        private var installed = false

        @JvmStatic
        fun getInstance(context: Context, moduleId: Long): CrashCollector {
            install()
            return collectors.getOrPut(moduleId) { CrashCollector(moduleId) }
        }

        internal fun find(moduleId: Long): CrashCollector? = collectors[moduleId]

        @Synchronized
        private fun install() {
            if (installed) return
            installed = true
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { t, e ->
                collectors.values.forEach { runCatching { it.collect(t, e) } }
                previous?.uncaughtException(t, e)
            }
        }
    }
}
