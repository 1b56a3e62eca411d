package activity

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.utils.LogUtils

/**
 * Which activity is on top, and the overlay permission the floating windows need.
 */
object ActivityHelper {

    private const val TAG = "ActivityHelper"

    private var resumed: Activity? = null
    private var tracking = false

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            resumed = activity
        }

        override fun onActivityPaused(activity: Activity) {
            if (resumed === activity) resumed = null
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            if (resumed === activity) resumed = null
        }
    }

    /** Starts following this app's activities, so the top one is known. */
    fun prepare(context: Context) {
        if (tracking) return
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(callbacks)
        tracking = true
    }

    /** The top activity of the foreground task, or null when it cannot be told. */
    @Suppress("DEPRECATION")
    fun getTopActivity(): ComponentName? = try {
        val am = BaseApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        am.getRunningTasks(1).firstOrNull()?.topActivity
    } catch (e: Exception) {
        LogUtils.w(TAG, "getTopActivity() $e")
        null
    }

    /** Package of the app on top, or null. */
    val topAppName: String?
        get() = getTopActivity()?.packageName

    /** One of this app's activities is in front. */
    fun isTopActivity(context: Context): Boolean {
        prepare(context)
        return resumed != null
    }

    fun isFinishingOrDestroyed(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed

    fun canDrawOverlays(context: Context): Boolean = Settings.canDrawOverlays(context)

    fun openOverlaySettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            LogUtils.e(TAG, "openOverlaySettings() e=$e")
        }
    }

    /** A dialog can be shown over whatever is on screen (the overlay permission is granted). */
    fun needShowDialog(context: Context): Boolean = canDrawOverlays(context)
}
