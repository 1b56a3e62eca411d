package tracking

import com.oplus.nearx.track.CrashCollector
import com.oplus.nearx.track.ExceptionRecorder
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.ContextHolder

object TrackInitializer {

    fun init() {
        ExceptionRecorder.register(CrashRecorder())
        TrackApi.i()
            ?.apply {
                if (this.q() == null) {
                    // Passed only when i() is non-null and q() on it returns null.
                    E(DefaultCrashFilter())
                }
            }
        CrashCollector.getInstance(ContextHolder.getContext(), 30388L).setCrashFilter(TrackCrashFilter())
    }
}
