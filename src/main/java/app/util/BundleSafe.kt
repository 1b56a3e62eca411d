/*
 * Bundle getters that catch any Throwable from the read, including Errors. They return the given
 * default (0 if omitted) for numbers, and null for arrays, lists and strings.
 */
package app.util

import android.os.Bundle

fun Bundle.getIntSafely(key :String?, defaultValue: Int = 0) = try {
    getInt(key, defaultValue)
} catch (e :Throwable) {
    defaultValue
}

fun Bundle.getLongArraySafely(key :String?) :LongArray? = try {
    getLongArray(key)
} catch (e :Throwable) {
    null
}

fun Bundle.getLongSafely(key :String?, defaultValue: Long = 0) = try {
    getLong(key, defaultValue)
} catch (e :Throwable) {
    defaultValue
}

fun Bundle.getStringArrayListSafely(key :String?) :ArrayList<String>? = try {
    getStringArrayList(key)
} catch (e :Throwable) {
    null
}

fun Bundle.getStringSafely(key :String?) :String? = try {
    getString(key)
} catch (e :Throwable) {
    null
}
