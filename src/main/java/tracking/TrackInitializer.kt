package tracking

import com.oplus.nearx.track.CrashCollector
import com.oplus.nearx.track.ExceptionRecorder
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.ContextHolder

object TrackInitializer {

    fun init() {
        ExceptionRecorder.register(CrashRecorder())
        TrackApi.getDefaultInstance()
            ?.apply {
                if (this.getCrashFilter() == null) {
                    // Passed only when getDefaultInstance() is non-null and getCrashFilter() on it
                    // returns null.
                    setCrashFilter(DefaultCrashFilter())
                }
            }
        CrashCollector.getInstance(ContextHolder.getContext(), 30388L).setCrashFilter(TrackCrashFilter())
    }
}
