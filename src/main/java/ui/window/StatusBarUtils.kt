/*
 * Sets up how the account web pages' window meets the status bar. Content is laid out behind the
 * bar, the bar's text colour follows night mode, and the bar's height is read from the platform
 * dimension. applyWindowStyle hands its colour choice to setStatusBarTextColor, and
 * isStatusBarTextColorLight reads back the flag that method writes.
 */
package ui.window

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

/** Status bar helpers of the account web pages. */
object StatusBarUtils {
    /** Draws behind a transparent status bar, with dark status bar text on light themes. */
    @JvmStatic
    fun applyWindowStyle(window: Window, context: Context) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // Night mode picks light text. For example, a dark theme sets UI_MODE_NIGHT_YES, so night
        // is true and the light-status-bar flag is cleared.
        val night = context.resources.configuration.uiMode and
            android.content.res.Configuration.UI_MODE_NIGHT_MASK == android.content.res.Configuration.UI_MODE_NIGHT_YES
        setStatusBarTextColor(window, night)
    }

    @JvmStatic
    fun getStatusBarHeight(activity: Activity?): Int {
        activity ?: return 0
        // The dimension is looked up by name among the platform resources. An id of 0 means there
        // is no such dimension, so the height falls back to 0.
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }

    /** Light (white) text when [light] is true, dark text otherwise. */
    @JvmStatic
    fun setStatusBarTextColor(window: Window, light: Boolean) {
        // Before M the light-status-bar flag does not exist, so the window is left as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val flags = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = if (light) {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    @JvmStatic
    fun isStatusBarTextColorLight(window: Window): Boolean {
        // Before M the text counts as light, which matches the flag never being set there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        return window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR == 0
    }
}
