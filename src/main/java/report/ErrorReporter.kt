package report

import com.coloros.sharescreen.common.utils.LogUtils

/**
 * Records a failed share-screen request: its error code and message go to the module's log.
 */
object ErrorReporter {

    private const val TAG = "ErrorReporter"

    fun report(code: Int, message: String) {
        LogUtils.e(TAG, "request failed, code=$code, msg=$message")
    }
}
