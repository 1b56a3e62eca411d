/*
 * Holds one enable flag built from two constant true values, so isEnabled always returns true; the
 * SDK level is only logged.
 */
package system.compat

import android.os.Build
import com.coloros.sharescreen.common.utils.LogUtils

object AndroidVersionUtil {
    private val sdkVersion: Int
        get() = Build.VERSION.SDK_INT

    private val flagCompatible = true
    private val flagStable = true
    private val flagEnabled = flagCompatible && flagStable

    /**
     * Runs once, on first use of the object, and logs the SDK level and flags.
     */
    init {
        LogUtils.info("AndroidVersionUtil", "init $sdkVersion, $flagCompatible, $flagStable, $flagEnabled")
    }

    @JvmStatic
    fun isEnabled(): Boolean {
        return flagEnabled
    }
}
