/*
 * Reads Android system properties by key; the one-argument get returns an empty string when the
 * property is unset, and the operator form returns the given default.
 */
package com.heytap.familyguard.common.utils

import com.oplus.compat.os.SystemPropertiesNative
import com.oplus.compat.utils.util.UnSupportedApiVersionException

object SystemPropertiesUtils {
    @JvmStatic
    fun get(key: String): String {
        return SystemPropertiesNative.get(key, "")
    }

    @JvmStatic
    @JvmOverloads
    @Throws(UnSupportedApiVersionException::class)
    operator fun get(key: String, default: String): String {
        return SystemPropertiesNative.get(key, default)
    }
}
