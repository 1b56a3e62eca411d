package ui.window

import android.app.Activity
import java.util.UUID
import java.util.WeakHashMap

/**
 * One trace id per activity, shared by the web pages it shows and handed on to the pages it
 * opens.
 */
object TraceIdUtil {
    private val traceIds = WeakHashMap<Activity, String>()

    @JvmStatic
    @Synchronized
    fun getTraceId(activity: Activity?): String {
        activity ?: return ""
        return traceIds.getOrPut(activity) { UUID.randomUUID().toString() }
    }

    /**
     * An empty id leaves the activity's id as it is.
     */
    @JvmStatic
    @Synchronized
    fun setTraceId(traceId: String, activity: Activity?) {
        if (activity != null && traceId.isNotEmpty()) {
            traceIds[activity] = traceId
        }
    }
}
