/*
 * Holds two process-wide mutable flags for the immersive UI theme, both false initially.
 */
package com.heytap.familyguard.common.utils

object ThemeBundleUtils {
    /**
     * 沉浸式UI主题
     */
    var immersiveTheme: Boolean = false

    /**
     * 沉浸式UI下状态栏白色
     */
    var statusWhite = false
}
