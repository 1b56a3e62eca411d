// Stand-in for the analytics SDK: records its set-up in the log (it reports no events here).
package analytics

import android.content.Context
import android.util.Log

object AnalyticsSdk {
    private const val TAG = "AnalyticsSdk"

    @JvmStatic
    fun init(context: Context, appId: String, appKey: String, appCode: String) {
        Log.i(TAG, "init ${context.packageName} appId=$appId appCode=$appCode")
    }

    @JvmStatic
    fun setLogLevel(level: Int) {
        Log.i(TAG, "log level $level")
    }
}
