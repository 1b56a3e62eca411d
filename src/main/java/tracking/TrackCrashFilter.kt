package tracking

import com.oplus.nearx.track.CrashFilter
import com.oplus.nearx.track.KvProperties
import com.oplus.nearx.track.internal.utils.TrackUtils

/**
 * filter is true only when TrackUtils.getStackTraceString(e) contains "com.oplus.nearx.track",
 * matched case-sensitively.
 */
class TrackCrashFilter : CrashFilter {

    ///插件版本
    override fun getModuleVersion(): String {
        return "3.4.24.1"
    }

    ///过滤方法
    override fun filter(t: Thread, e: Throwable): Boolean {
        // 把track内部的异常抛出
        return TrackUtils.getStackTraceString(e).contains("com.oplus.nearx.track", false)
    }

    ///value参数
    override fun getKvProperties(): KvProperties? {
        return null
    }

}
