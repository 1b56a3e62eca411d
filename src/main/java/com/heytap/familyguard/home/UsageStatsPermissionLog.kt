/*
 * Logs, under a fixed tag, whether the usage calculation manager reports its usage data as
 * available.
 */
package com.heytap.familyguard.home

import com.heytap.familyguard.common.log.OppoLog
import com.oplus.usagecalculate.UsageCalculateManager

internal fun HomeActivity.logUsageStatsPermission() {
    OppoLog.i(
        USAGE_STATS_TAG,
        "agree show usage stats, but usageStatsPermission = ${UsageCalculateManager.getInstance().isUsageDataAvailable()}"
    )
}

private const val USAGE_STATS_TAG = "MemberDetailFragment"
