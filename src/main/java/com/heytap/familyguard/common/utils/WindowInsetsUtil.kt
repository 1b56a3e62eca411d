/*
 * Reads system bar sizes and switches the status and navigation bars on or off for a window.
 * Whether a navigation bar exists comes from two secure settings read through
 * BaseApplication.context, so the height and colour helpers return 0 or do nothing when that check
 * fails. The status bar helpers toggle only FLAG_FULLSCREEN. The navigation bar helpers overwrite
 * the whole decor view systemUiVisibility, which drops any flags set earlier.
 */
package com.heytap.familyguard.common.utils

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.heytap.familyguard.common.base.BaseApplication

object WindowInsetsUtil {

    private const val HIDE_NAVIGATION_BAR_ENABLE = "hide_navigationbar_enable"
    private const val KEY_MANUAL_HIDE_NAVIGATION_BAR = "manual_hide_navigationbar"
    private const val SHOW_NAVIGATION_BAR = 0
    private const val SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010

    /**
     * Uses application resources and returns 0 when the platform dimension is missing or no
     * navigation bar is reported.
     */
    private fun getNavigationBarHeight(context: Context): Int {
        val resources = context.applicationContext.resources
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0 && hasNavigationBar()) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    /**
     * An absent setting reads as -1. A bar exists when the enable setting is 0, or when it is 1
     * and the manual-hide setting is 0. For example, (1, 1) gives false and (-1, anything) gives
     * false.
     */
    private fun hasNavigationBar(): Boolean {
        val hide_enable = Settings.Secure.getInt(
            BaseApplication.context.contentResolver,
            HIDE_NAVIGATION_BAR_ENABLE, -1
        )
        val hide_opened = Settings.Secure.getInt(
            BaseApplication.context.contentResolver,
            KEY_MANUAL_HIDE_NAVIGATION_BAR, -1
        )
        return hide_enable == SHOW_NAVIGATION_BAR ||
            hide_enable == 1 && hide_opened == SHOW_NAVIGATION_BAR
    }

    /**
     * Returns 0 when the platform has no status_bar_height dimension.
     */
    fun getStatusBarHeight(context: Context): Int {
        val resources = context.resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    /**
     * The settings are read again in each helper here, so a change between reads can give mixed
     * answers.
     */
    fun getSystemNavBarOrGestureBarHeight(context: Context): Int {
        val hasNavBar = hasNavigationBar()
        var height = 0
        if (!hasNavBar) return height
        val isShowing = isSystemNavBarOrGestureBarShowing(context)
        if (isShowing) {
            height = getNavigationBarHeight(context)
        }
        return height
    }

    /* *
    * 隐藏虚拟按键
    * */
    fun hideNavigationBar(activity: Activity) {
        val window = activity.window
        if (null == window) return

        // Immersive mode lets a swipe reveal the bars temporarily. The flags stay in effect until
        // showNavigationBar replaces them.
        window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }

    fun hideStatusBar(activity: Activity) {
        hideStatusBar(activity.window)
    }

    private fun hideStatusBar(window: Window?) {
        if (window != null) {
            val attrs = window.attributes
            // Sets FLAG_FULLSCREEN only if it is not already set, so no redundant window update is
            // made.
            if (attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN == 0) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
        }
    }

    fun isSystemNavBarOrGestureBarShowing(context: Context): Boolean {
        // Unlike hasNavigationBar, a missing manual-hide setting defaults to 0 here, so it counts
        // as showing.
        return (hasNavigationBar() && Settings.Secure.getInt(
            context.contentResolver,
            KEY_MANUAL_HIDE_NAVIGATION_BAR, 0
        ) ==
            SHOW_NAVIGATION_BAR)
    }

    fun setNavigationBarColor(window: Window?, color: Int) {
        if (!hasNavigationBar()) return
        if (window == null) return
        // The navigation bar colour takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = color
    }

    /* *
    * 显示虚拟按键
    * */
    fun showNavigationBar(activity: Activity) {
        val window = activity.window
        if (null == window) return
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The layout flags keep content drawn behind the bars, and the light status bar flag gives
        // the status bar dark icons.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }

    fun showStatusBar(activity: Activity) {
        showStatusBar(activity.window)
    }

    private fun showStatusBar(window: Window?) {
        if (window != null) {
            val attrs = window.attributes
            if (attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0) {
                // A value of 0 under the FLAG_FULLSCREEN mask clears only that flag and leaves the
                // other window flags as they are.
                window.setFlags(
                    0,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
        }
    }

    fun toStatusBarLight(window: Window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Clears only the light status bar bit and keeps every other visibility flag, so the
        // status bar icons are drawn light.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
