/*
 * Each delegate reads and writes one key of a private preferences file. It picks the typed getter
 * or putter by the runtime type of the default or new value, and other types throw
 * IllegalArgumentException.
 */
package com.coloros.sharescreen.common.utils

import android.content.Context
import android.content.SharedPreferences
import com.coloros.sharescreen.common.base.BaseApplication
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in the module's shared preferences under [key]; it reads [default] until a value
 * is stored. Boolean, Int, Long, Float and String values are supported.
 */
class PreferenceDelegate<T>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {

    /**
     * Opened on first use, so the application context must be available before the property is
     * first read or written.
     */
    private val prefs: SharedPreferences by lazy {
        BaseApplication.requireAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(prefs) {
        // The type comes from default, so a null default always throws, whatever is stored.
        when (default) {
            is Boolean -> getBoolean(key, default)
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            is Float -> getFloat(key, default)
            is String -> getString(key, default) ?: default
            else -> throw IllegalArgumentException("unsupported preference type for $key")
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        with(prefs.edit()) {
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                is String -> putString(key, value)
                else -> throw IllegalArgumentException("unsupported preference type for $key")
            }
            // apply writes in the background, and a read right after still sees the new value.
            apply()
        }
    }

    companion object {
        private const val PREF_NAME = "share_screen_preferences"
    }
}
