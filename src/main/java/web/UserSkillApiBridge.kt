package web

import android.app.Activity
import android.webkit.JavascriptInterface

/**
 * Bridge "userSkillNativeApiBridge" of the skill pages.
 */
class UserSkillApiBridge(private val activity: Activity) {

    /**
     * The page asks to be closed.
     */
    @JavascriptInterface
    fun close() {
        activity.runOnUiThread { activity.finish() }
    }
}
