/*
 * Logs at info level that showing usage stats was agreed to, and whether UsageCalculateManager
 * reports usage data as available.
 */
package com.heytap.familyguard.member

import com.heytap.familyguard.common.log.OppoLog
import com.oplus.usagecalculate.UsageCalculateManager

private suspend fun logUsageStatsAgreed() {
    OppoLog.i(
        "MemberDetailFragment",
        "agree show usage stats, but usageStatsPermission = ${UsageCalculateManager.getInstance().isUsageDataAvailable()}"
    )
}
