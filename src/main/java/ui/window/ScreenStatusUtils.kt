package ui.window

import android.os.Build

/**
 * What the system's windows and web views support on this release.
 */
object ScreenStatusUtils {
    @JvmStatic
    fun isStatusBarColorSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    @JvmStatic
    fun isNavigationBarColorSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    /**
     * Third-party cookies can be switched on per web view from Lollipop on.
     */
    @JvmStatic
    fun isThirdPartyCookieSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
}
