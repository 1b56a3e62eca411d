package app.version

import android.content.Context
import android.content.SharedPreferences
import com.heytap.familyguard.common.base.BaseApplication

class VersionStore {
    companion object {
        private val versionPattern = "^Nearx_[A-Za-z0-9_-]+@\\d+$".toRegex()

        /** The preferences file that the stored product version is read from. */
        private const val APP_DEBUG_SHARED_PREFS = "app_debug"
    }

    /**
     * Opened on first access, so construction does not touch the application context.
     */
    private val prefs: SharedPreferences by lazy {
        BaseApplication.context.getSharedPreferences(APP_DEBUG_SHARED_PREFS, Context.MODE_PRIVATE)
    }

    var version: Int = 0
        private set

    /**
     * Returns 0 when no ProductVersion value has been stored yet.
     */
    fun getProductVersion(): Int = prefs.getInt("ProductVersion", 0)
}
