package com.coloros.sharescreen.common.utils

/**
 * Reads hidden platform constants by name.
 */
object ReflectUtils {

    /** The value of the static field, or null when the class or field is not there. */
    fun getStaticValue(className: String, fieldName: String): Any? = try {
        val field = Class.forName(className).getDeclaredField(fieldName)
        field.isAccessible = true
        field.get(null)
    } catch (e: Exception) {
        LogUtils.w("ReflectUtils", "getStaticValue($className.$fieldName) $e")
        null
    }
}
