package com.oplus.usagecalculate

import android.app.AppOpsManager
import android.content.Context
import android.os.Process

/**
 * Tells whether this app may read the device's usage statistics (the usage-access permission), the
 * source of the app usage when the well-being app does not provide it.
 */
class UsageCalculateManager private constructor() {

    @Volatile
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    /**
     * False until init has run, or when the usage-access permission is not granted.
     */
    fun isUsageDataAvailable(): Boolean {
        val ctx = context ?: return false
        val appOps = ctx.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager ?: return false
        val mode = appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), ctx.packageName)
        return mode == AppOpsManager.MODE_ALLOWED
    }

    companion object {
        private val INSTANCE by lazy { UsageCalculateManager() }

        @JvmStatic
        fun getInstance(): UsageCalculateManager = INSTANCE
    }
}
