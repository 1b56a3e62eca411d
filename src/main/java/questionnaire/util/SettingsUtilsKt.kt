/*
 * Reads two device switches through the content resolver: whether the secure setting openid_toggle
 * is turned off, and whether a limit-service switch is on. The second check first reads the
 * boolean exist_limit_service_toggle from another installed package's metadata. It reads
 * limit_service_toggle from system settings only when that flag is true.
 */
package questionnaire.util

import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import questionnaire.QuestionnaireLog

/**
 * openid_toggle 为 0 时返回 true
 */
fun isOpenIdOptedOut(context: Context): Boolean {
    return context.contentResolver?.let {
        // A missing setting counts as 1, so only an explicit 0 opts out. A null content resolver
        // also answers false.
        Settings.Secure.getInt(it, "openid_toggle", 1) == 0
    } ?: false
}

/**
 * 未声明 exist_limit_service_toggle 时返回 true，否则读取 limit_service_toggle
 */
fun isLimitServiceEnabled(context: Context): Boolean {
    // A failed lookup, such as the package not being found, is caught here. A missing metadata
    // bundle gives null, and a missing key gives false.
    return runCatching {
        context.packageManager?.getApplicationInfo("com.coloros.operationManual",
            PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))?.
        metaData?.getBoolean("exist_limit_service_toggle")
    }.let {
        if (it.isSuccess) {
            it.getOrNull().also { result ->
                QuestionnaireLog.debug("SettingsUtils", "queryIfLimitNPSSwitchExists success:$result")
            } ?: false
        } else {
            it.exceptionOrNull()?.let { e ->
                QuestionnaireLog.error("SettingsUtils", "queryIfLimitNPSSwitchExists error:${e.message}")
            }
            false
        }
    }.let {
        // A failed lookup, missing metadata and a false flag all arrive here as false, and all of
        // them return true.
        if (it == false) {
            return true
        }

        val contentResolver = context.contentResolver ?: return false
        // Only a stored 1 counts as enabled, and a missing setting reads as 0.
        return Settings.System.getInt(contentResolver, "limit_service_toggle", 0) == 1
    }
}
