package ui.window

import android.app.Activity
import java.util.UUID
import java.util.WeakHashMap

/** The trace id of an account web flow, kept per activity; a new one is made on first use. */
object TraceIdUtil {
    private val traceIds = WeakHashMap<Activity, String>()

    @JvmStatic
    @Synchronized
    fun getTraceId(activity: Activity?): String {
        activity ?: return UUID.randomUUID().toString()
        return traceIds.getOrPut(activity) { UUID.randomUUID().toString() }
    }

    /** An empty id leaves the activity's id as it is. */
    @JvmStatic
    @Synchronized
    fun setTraceId(traceId: String, activity: Activity?) {
        if (activity != null && traceId.isNotEmpty()) traceIds[activity] = traceId
    }
}
