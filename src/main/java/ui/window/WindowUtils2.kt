package ui.window

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.Window

/**
 * Status bar handling of the account web pages.
 */
@Suppress("DEPRECATION")
object WindowUtils2 {

    /**
     * Lets the page draw under the status bar, with dark status bar text unless in night mode.
     */
    @JvmStatic
    fun applyWindowStyle(window: Window, activity: Activity) {
        val night = (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        setStatusBarTextColor(window, night)
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        context ?: return 0
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * [light] true gives light (white) status bar text, false dark text.
     */
    @JvmStatic
    fun setStatusBarTextColor(window: Window, light: Boolean) {
        val decor = window.decorView
        decor.systemUiVisibility = if (light) {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    @JvmStatic
    fun isStatusBarTextColorLight(window: Window): Boolean =
        (window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0
}
