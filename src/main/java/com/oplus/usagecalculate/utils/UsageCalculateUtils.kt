package com.oplus.usagecalculate.utils

import android.app.usage.UsageStatsManager
import android.content.Context

/**
 * Whether this device can calculate app usage from its own usage statistics.
 */
object UsageCalculateUtils {
    @JvmStatic
    fun isSupported(context: Context): Boolean =
        context.getSystemService(Context.USAGE_STATS_SERVICE) is UsageStatsManager
}
