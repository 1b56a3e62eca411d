/*
 * Answers status bar questions behind platform checks: it collapses the panel, reports whether the
 * top window is fullscreen, and reports whether the soft navigation bar is hidden. Depending on
 * ConnectionState and OsVersion, each method uses a native compat call, a manager class or plain
 * reflection. collapseStatusBar and isFullScreen swallow errors, so they do nothing or return
 * false. isSoftNavigationBarHidden has no try block, so its exceptions reach the caller.
 */
package app.statusbar

import android.annotation.SuppressLint
import android.app.ColorStatusBarManager
import android.app.OplusStatusBarManager
import android.app.StatusBarManager
import android.content.Context
import android.provider.Settings
import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.utils.LogUtils
import com.oplus.compat.app.StatusBarManagerNative
import com.oplus.compat.content.ContextNative
import com.oplus.compat.os.SystemPropertiesNative
import connection.ConnectionState
import version.OsVersion

object StatusBarCompat {

    /**
     * Both managers are created lazily on the first isFullScreen call and kept for the life of
     * this object.
     */
    private var oplusManager: OplusStatusBarManager? = null
    private var colorManager: ColorStatusBarManager? = null

    private var TAG = "StatusBarCompat"

    @SuppressLint("WrongConstant", "NewApi")
    fun collapseStatusBar(context: Context) {
        try {
            val statusBarService = context.getSystemService("statusbar")
            // A null service means collapsing is simply skipped.
            if (statusBarService != null) {
                if (ConnectionState.state.isNativeSupported()) {
                    StatusBarManagerNative.collapsePanels(statusBarService as StatusBarManager?)
                } else {
                    // This reflective path is used when isNativeSupported() is false. A missing
                    // method lands in the catch and is logged.
                    statusBarService.javaClass.getMethod("collapsePanels").invoke(statusBarService)
                }
            }
        } catch (e: Exception) {
            LogUtils.error(TAG, "collapseStatusBar() error $e")
        }
    }

    fun isFullScreen(): Boolean {
        var z = false
        try {
            if(ConnectionState.state.isOplusOs()) {
                if (OsVersion.isOplus()) {
                    if (oplusManager == null) {
                        oplusManager = OplusStatusBarManager()
                    }
                    z = oplusManager?.topIsFullscreen ?: false
                } else if (OsVersion.isColorOs()) {
                    if (colorManager == null) {
                        colorManager = ColorStatusBarManager()
                    }
                    z = colorManager?.topIsFullscreen ?: false
                } else {
                    val statusBarManager = Class.forName("android.app.StatusBarManager")
                    val declaredMethod = statusBarManager.getDeclaredMethod("getTopIsFullscreen")
                    // The reflective result is cast to Boolean. A null or non-Boolean return
                    // throws inside the try, which leaves z false.
                    z = declaredMethod.invoke(
                        BaseApplication.getAppContext()
                            .getSystemService(ContextNative.STATUS_BAR_SERVICE)
                    ) as Boolean
                }
            }
        } catch (e: Exception) {
            LogUtils.error(TAG, "isFullScreen() error $e")
        }
        return z
    }


    fun isSoftNavigationBarHidden(): Boolean {
        var isHide = false
        // When isOplusOs() is false, this returns false without reading anything.
        if(ConnectionState.state.isOplusOs()) {
            isHide = if (OsVersion.isOplus()) {
                Settings.Secure.getInt(
                    BaseApplication.getAppContext().contentResolver,
                    "navigation_gesture",
                    0
                ) == 1
            } else {
                // An unset property reads as 0, so only an explicit 1 counts as hidden. The
                // settings branch also defaults to 0.
                1 == SystemPropertiesNative.getInt("oppo.hide.navigationbar", 0)
            }
        }
        LogUtils.verbose(TAG, "softNavigationBarIsHide = $isHide")
        return isHide
    }
}
