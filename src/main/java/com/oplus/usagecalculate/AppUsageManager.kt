package com.oplus.usagecalculate

import android.content.Context
import android.util.Log

/**
 * Entry of the usage calculation: set up once with the application and tells the usage-access
 * check where to look.
 */
class AppUsageManager private constructor() {

    @Volatile
    var isDebugLogOpen: Boolean = false
        private set

    fun init(context: Context) {
        UsageCalculateManager.getInstance().init(context)
        if (isDebugLogOpen) {
            Log.d(TAG, "init")
        }
    }

    fun changeDebugLogOpen(open: Boolean) {
        isDebugLogOpen = open
    }

    companion object {
        private const val TAG = "AppUsageManager"
        private val INSTANCE by lazy { AppUsageManager() }

        @JvmStatic
        fun getInstance(): AppUsageManager = INSTANCE
    }
}
