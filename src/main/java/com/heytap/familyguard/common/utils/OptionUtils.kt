/*
 * Caches the app's own version code in a process-wide field and logs it on every call.
 */
package com.heytap.familyguard.common.utils

import android.content.Context
import com.heytap.familyguard.common.log.OppoLog

object OptionUtils {
    private const val TAG = "OptionUtils"

    private var sVersionCode = -1

    @JvmStatic
    fun getSelfVersionCode(context: Context): Int {
        // -1 means not yet loaded, so if the lookup itself returns -1 it is repeated on the next
        // call.
        if (sVersionCode == -1) {
            sVersionCode = PackageUtils.getPackageVersion(context, context.packageName)
        }
        OppoLog.i(TAG, "getSelfVersionCode() sVersionCode = $sVersionCode")
        return sVersionCode
    }
}
