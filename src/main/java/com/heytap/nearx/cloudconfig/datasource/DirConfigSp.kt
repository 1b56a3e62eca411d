package com.heytap.nearx.cloudconfig.datasource

import android.content.Context
import android.content.SharedPreferences
import java.io.File

/** The versions and flags of one product's configs, kept in their own preferences file. */
class DirConfigSp(private val context: Context, private val name: String) {

    private val sp: SharedPreferences by lazy { context.getSharedPreferences(name, Context.MODE_PRIVATE) }

    fun getInt(key: String, default: Int): Int = sp.getInt(key, default)

    fun putInt(key: String, value: Int) {
        sp.edit().putInt(key, value).apply()
    }

    fun getBoolean(key: String, default: Boolean): Boolean = sp.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }

    /** The folder that holds the app's preferences files, when it exists. */
    fun getSpDir(): File? = File(context.applicationInfo.dataDir, DirConfig.SHARED_PREF).takeIf { it.isDirectory }

    /** Empties the preferences file [fileName] (its name without ".xml"). */
    fun clearSharePreferenceCache(context: Context, fileName: String) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().commit()
    }
}
