package com.heytap.common.util

/**
 * Reads system properties through android.os.SystemProperties; the default comes back when the
 * property is unset or cannot be read.
 */
object SystemProperty {

    @JvmStatic
    fun get(key: String, def: String): String {
        return try {
            val clazz = Class.forName("android.os.SystemProperties")
            val value = clazz.getMethod("get", String::class.java, String::class.java)
                .invoke(null, key, def) as? String
            if (value.isNullOrEmpty()) def else value
        } catch (t: Throwable) {
            def
        }
    }
}
