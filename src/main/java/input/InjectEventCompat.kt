package input

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.provider.Settings
import android.view.KeyEvent
import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.utils.LogThrottle
import com.coloros.sharescreen.common.utils.LogUtil
import com.coloros.sharescreen.common.utils.ToastUtil
import com.oplus.compat.hardware.input.InputManagerNative
import java.lang.ref.WeakReference
import kotlin.math.abs
import com.coloros.sharescreen.R.string as StringRes
import connection.ConnectionState

object InjectEventCompat {

    private val logConfig = LogThrottle()

    /**
     * Held weakly, so registering never keeps the service alive. Once it is collected, lookups
     * return null until it is registered again.
     */
    private var serviceRef: WeakReference<InjectEventService?>? = null

    fun setInjectEventService(service: InjectEventService?) {
        // Passing null clears the reference, so later lookups return null.
        serviceRef = if (service != null) {
            WeakReference<InjectEventService?>(service)
        } else {
            null
        }
    }

    fun getInjectEventService(): InjectEventService? {
        LogUtil.i("InjectEventCompat", "operate_on_log [slave] getInjectEventService() $serviceRef, ${serviceRef?.get()}", logConfig)
        return serviceRef?.get()
    }

    fun isAssistanceServiceRunning(context: Context): Boolean {
        return isServiceRunning(context, "com.coloros.sharescreen.compat.injectevent.AssistanceInputService")
    }

    fun isServiceRunning(context: Context, className: String): Boolean {
        LogUtil.d("InjectEventCompat", "isAccessibilitySettingsOn() className = $className")
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningServices: List<ActivityManager.RunningServiceInfo> =
            activityManager.getRunningServices(100)
        if (runningServices.size <= 0) {
            LogUtil.w("InjectEventCompat", "isAccessibilitySettingsOn() no service")
            return false
        }
        for (i in runningServices.indices) {
            if (runningServices[i].service.className == className) {
                return true
            }
        }
        return false
    }

    fun jumpToAccessibilitySettings(context: Context) {
        LogUtil.d("InjectEventCompat", "jumpToAccessibilitySetting()")
        val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    fun transformKeyEventToGlobalAction(keyCode: Int): Int {
        LogUtil.d("InjectEventCompat", "transformKeyEventToGlobalAction() keyCode=$keyCode")
        // Any key other than back, home or app switch maps to -1.
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> AccessibilityService.GLOBAL_ACTION_BACK
            KeyEvent.KEYCODE_HOME -> AccessibilityService.GLOBAL_ACTION_HOME
            KeyEvent.KEYCODE_APP_SWITCH -> AccessibilityService.GLOBAL_ACTION_RECENTS
            else -> -1
        }
    }

    /////////////////inject event
    fun injectGesture(gd: GestureDescription) {
        // While disconnecting, the gesture is dropped and no tip is shown.
        if (ConnectionState.isDisconnecting()) {
            return
        }
        if (getInjectEventService()!=null) {
            getInjectEventService()?.dispatchGesture(gd)
        } else{
            showTipOnce(BaseApplication.getAppContext())
        }
    }

    @SuppressLint("NewApi")
    fun injectKey(keyCode: Int) {
        // With direct injection allowed, a down then up event forms one key press. Otherwise the
        // key goes to the service, and nothing happens when none is registered.
        if (ConnectionState.canInjectInputEvent()) {
            val downEvent = createKeyEvent(keyCode, KeyEvent.ACTION_DOWN)
            val upEvent = createKeyEvent(keyCode, KeyEvent.ACTION_UP)
            InputManagerNative.injectInputEvent(downEvent, 2)
            InputManagerNative.injectInputEvent(upEvent, 2)
        } else {
            getInjectEventService()?.injectKeyEvent(keyCode)
        }
    }

    private fun createKeyEvent(keyCode: Int, action: Int): KeyEvent {
        val now = SystemClock.uptimeMillis()
        // Down time and event time are both now, and the repeat count is 0.
        return KeyEvent(now, now, action, keyCode, 0)
    }

    private var lastTipTime = 0L

    // Shows the "service not enabled" toast at most once every 5 seconds
    private fun showTipOnce(context: Context) {
        val now = System.currentTimeMillis()
        // Since lastTipTime starts at 0, the first call shows the tip. abs() also shows it again
        // if the wall clock jumps back by more than 5 s.
        if (abs(now - lastTipTime) > 5000L){
            lastTipTime = now
            ToastUtil.showShortResId(context, StringRes.autmation_service_not_enable)
        }
    }
}
