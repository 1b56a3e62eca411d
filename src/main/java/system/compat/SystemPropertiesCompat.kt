/*
 * Reads system properties through SystemPropertiesNative only when AndroidVersionUtil reports
 * enabled. Otherwise, or when the read throws, each method returns the caller's default.
 */
package system.compat

import android.annotation.SuppressLint
import com.coloros.sharescreen.common.utils.LogUtils
import com.oplus.compat.os.SystemPropertiesNative

object SystemPropertiesCompat {
    @SuppressLint("PrivateApi")
    fun getBooleanCompat(property: String, def: Boolean = false): Boolean {
        // Starts as the default so that a disabled flag or a caught exception still leaves a value
        // to return.
        var value = def
        try {
            if (AndroidVersionUtil.isEnabled()) {
                // The default is passed on as well, so the native read has the same fallback.
                value = SystemPropertiesNative.getBoolean(property, def)
            }
        } catch (e: Exception) {
            // The exception is logged and swallowed, and value still holds def.
            LogUtils.error("SystemPropertiesCompat", "getBooleanCompat() Exception $e")
        }
        return value
    }

    @SuppressLint("PrivateApi")
    fun getCompat(property: String, def: String = ""): String {
        var value = def
        try {
            if (AndroidVersionUtil.isEnabled()) {
                value = SystemPropertiesNative.get(property, def)
            }
        } catch (e: Exception) {
            LogUtils.error("SystemPropertiesCompat", "getCompat() Exception $e")
        }
        return value
    }
}
