/*
 * Wraps the overlay permission check and a persisted countdown of remaining permission prompts,
 * stored through SharedPrefUtil under PERMISSION_COUNT.
 */
package com.heytap.familyguard.common.utils

import android.content.Context
import android.provider.Settings
import com.heytap.familyguard.common.utils.sp.SharedPrefUtil

object OverlayPermissionCheckUtils {
    const val PERMISSION_COUNT = "overlay_permission_request_count"
    const val DEFAULT_COUNT = 5

    @JvmStatic
    fun checkHaveDrawOverlaysPermissions(context: Context): Boolean {
        return Settings.canDrawOverlays(context)
    }

    @JvmStatic
    fun getOverlayPermissionRequestCount(): Int {
        // Falls back to DEFAULT_COUNT, which is 5, until a value has been written.
        return SharedPrefUtil.instance().getValue(PERMISSION_COUNT, DEFAULT_COUNT)
    }

    @JvmStatic
    fun setOverlayPermissionCount(count: Int) {
        SharedPrefUtil.instance().setValue(PERMISSION_COUNT, count)
    }
}
