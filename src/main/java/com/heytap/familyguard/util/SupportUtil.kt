/*
 * Reports whether the installed digital-wellbeing app declares, in its manifest metadata, support
 * for syncing family-guard limits.
 */
package com.heytap.familyguard.util

import android.content.Context
import com.heytap.familyguard.common.utils.ApkInfoHelper

object SupportUtil {

    private const val KEY_SUPPORT_LIMIT_SYNC = "support_family_guard_sync_limit"

    private const val APP_USAGE_PACKAGE = "com.coloros.digitalwellbeing"

    fun supportLimitSync(context: Context): Boolean {
        ApkInfoHelper.getApplicationInfo(context, APP_USAGE_PACKAGE)
            ?.metaData
            ?.let {
                return it.getBoolean(KEY_SUPPORT_LIMIT_SYNC)
            }
        // Reached when the package or its metadata bundle is missing, so absence counts as no
        // support.
        return false
    }
}
