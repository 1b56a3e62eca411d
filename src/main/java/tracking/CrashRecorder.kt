package tracking

import com.oplus.nearx.track.CrashEntity
import com.oplus.nearx.track.ExceptionRecorder
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.utils.CrashEntityWriter
import com.oplus.nearx.track.internal.utils.TrackLogger
import com.oplus.nearx.track.internal.utils.TrackUtils
import org.json.JSONObject

internal class CrashRecorder : ExceptionRecorder() {
    /**
     * Each entity is reported as the "$app_crash" preset event and its exception is logged. Always
     * returns true.
     */
    override fun recordException(entity: CrashEntity): Boolean {
        //埋点上报
        val logicHandler = TrackApi.getInstance(entity.moduleId)
        val params = JSONObject()
        CrashEntityWriter.instance.write(entity, params)
        logicHandler.track(
            "\$preset_event",
            "\$app_crash",
            params
        )
        TrackLogger.debug(TrackUtils.getLogger(), "TrackCrash", "recordException----->" + entity.exception)
        return true
    }
}
