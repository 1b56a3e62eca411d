package app.version

import android.content.Context
import android.content.SharedPreferences

class VersionStore {
    companion object {
        private val versionPattern = "^Nearx_[A-Za-z0-9_-]+@\\d+$".toRegex()
    }

    /**
     * Opened on first access, so construction does not touch getApp().
     */
    private val prefs: SharedPreferences by lazy {
        getApp().getSharedPreferences(APP_DEBUG_SHARED_PREFS, Context.MODE_PRIVATE)
    }

    var version: Int = 0
        private set

    /**
     * Returns 0 when no ProductVersion value has been stored yet.
     */
    fun getProductVersion(): Int = prefs.getInt("ProductVersion", 0)
}
