/*
 * Each check compares the running SDK level with Lollipop, so all three give the same answer: true
 * on Lollipop and later, false before it.
 */
package ui.window

import android.os.Build

/** Which window and web features the platform supports. */
object ScreenStatusUtils {
    @JvmStatic
    fun isStatusBarColorSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    @JvmStatic
    fun isNavigationBarColorSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    @JvmStatic
    fun isThirdPartyCookieSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
}
