package tracking

import com.oplus.nearx.track.CrashFilter
import com.oplus.nearx.track.KvProperties
import com.oplus.nearx.track.internal.utils.SdkInfo

internal class DefaultCrashFilter constructor() : CrashFilter {

    ///插件版本
    override fun getModuleVersion(): String {
        return SdkInfo.getSdkVersion().toString()
    }

    ///过滤方法
    override fun filter(thread: Thread?, e: Throwable?): Boolean {
        // Returns true for every thread and throwable, null arguments included.
        return true
    }

    ///value参数
    override fun getKvProperties(): KvProperties? {
        return null
    }
}
