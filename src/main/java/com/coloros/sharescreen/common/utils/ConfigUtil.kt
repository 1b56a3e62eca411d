/*
 * Answers one-off questions about the device: whether a package is installed, whether any activity
 * handles an intent action, whether the system UI mode is night, and whether a debug system
 * property disables secure preview. The package and property checks log any exception and return
 * false instead of throwing.
 */
package com.coloros.sharescreen.common.utils

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import system.compat.SystemPropertiesCompat

object ConfigUtil {

    private var updateState: UpdateState = UpdateState.UNKNOWN

    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        return try {
            // getPackageInfo throws for a package that is not installed, so an absent package
            // lands in the catch and returns false.
            context.packageManager.getPackageInfo(packageName, 0) != null
        } catch (e: Exception) {
            LogUtil.error("ConfigUtil", "isPackageInstalled() e=$e")
            false
        }
    }

    fun isActivityAvailable(context: Context, action: String): Boolean {
        var isAvailable = false
        val packageManager: PackageManager? = context.packageManager
        if (packageManager != null) {
            val intent = Intent(action)
            val resolveInfo =
                packageManager.queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY)
            isAvailable = resolveInfo.size > 0
        }
        return isAvailable
    }

    fun isNightMode(context: Context): Boolean {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        return uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES
    }

    fun isSecureDisabled(): Boolean {
        var disable = false
        try {
            val prop: String? = SystemPropertiesCompat.getCompat("debug.sharescreen.preview.secure.disable")
            // Only the exact value "1" disables secure preview; an unset property or any other
            // text leaves it false.
            disable = TextUtils.equals(prop, "1")
        } catch (e: Exception) {
            LogUtil.error("ConfigUtil", "isSecureDisabled() e=$e")
        }
        return disable
    }

    enum class UpdateState {
        UNKNOWN,
        UPDATED,
        NOT_UPDATED,
    }
}
