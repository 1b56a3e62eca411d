/*
 * Reflection helpers. One clears the final modifier on a static field and writes a value to it.
 * The other reads a named public int field from an ApplicationInfo.
 */
package com.heytap.familyguard.common.utils

import android.content.pm.ApplicationInfo
import java.lang.reflect.Field
import java.lang.reflect.Modifier

object FieldUtils {

    @JvmStatic
    @Throws(Exception::class)
    fun setFinalStatic(field: Field, value: Any?) {
        field.isAccessible = true
        val modifiersField = Field::class.java.getDeclaredField("modifiers")
        modifiersField.isAccessible = true
        modifiersField.setInt(field, field.modifiers and Modifier.FINAL.inv())
        field.set(null, value)
    }

    @JvmStatic
    fun getVersionCode(info: ApplicationInfo, fieldName: String?): Int {
        return try {
            val declaredField: Field = info.javaClass.getField(fieldName)
            // Any failure yields 0, including a null or unknown name or a value that is not an
            // Int.
            declaredField[info] as Int
        } catch (e: Exception) {
            0
        }
    }
}
