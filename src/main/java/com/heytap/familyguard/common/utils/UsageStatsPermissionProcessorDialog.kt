/*
 * Decides on an IO thread whether a usage-stats permission prompt is needed, then shows it on the
 * main thread while a stored counter stays positive. The counter is read and decremented on
 * SingleThreadDispatcherUtils.singleThreadDispatcher, and the dialog is built and shown on
 * Dispatchers.Main. Button value 1 routes to confirm, -1 to cancel. The result is true only when
 * the counter was positive.
 */
package com.heytap.familyguard.common.utils

import android.app.Activity
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.FollowPermissionManager
import com.oplus.usagecalculate.UsageCalculateManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UsageStatsPermissionProcessorDialog : AbstractPermissionProcessorDialog() {
    override suspend fun checkAndThenShowDialog(activity: Activity, isChild: Boolean): Boolean {
        // Returns false before any logging or work unless BrandUtils.checkIsOplusDevice accepts
        // the current brand.
        if (!BrandUtils.checkIsOplusDevice(BrandUtils.getCurrentBrand())) {
            return false
        }
        OppoLog.i(TAG, "checkAndThenShowDialog")
        // When appUsagePermissionFollowed is false, a prompt is needed only for a child and only
        // if neither usage source reports availability; isChild=false always yields false here.
        val needFetchUsageStatsPermission = withContext(Dispatchers.IO) {
            if (FollowPermissionManager.appUsagePermissionFollowed()) {
                UsageStatsPermissionCheckUtils.isNeedFetchUsageStatsPermissionPrivate(activity)
            } else {
                (!(Utils.supportGetAppUsageByDigitalWellBeing(activity)
                        || UsageCalculateManager.getInstance().isUsageDataAvailable()) && isChild)
            }
        }
        if (needFetchUsageStatsPermission) {
            OppoLog.d(TAG, "UsageStatsPermissionGranted is false ")
            // Reading and decrementing on one shared single-thread dispatcher keeps concurrent
            // calls from both reading the same count; a count of 3 is stored as 2 before the
            // dialog is built.
            return withContext(SingleThreadDispatcherUtils.singleThreadDispatcher) {
                val count: Int = UsageStatsPermissionCheckUtils.getUsageStatsPermissionCountWithChild(isChild, activity)
                OppoLog.d(TAG, "getUsageStatsPermissionCount : $count ")
                if (count > 0) {
                    UsageStatsPermissionCheckUtils.setUsageStatsPermissionCount(count - 1)
                    withContext(Dispatchers.Main){
                        val dialog = UsageStatsPermissionCheckUtils.createUsageStatsPermissionDialog(
                            activity, isChild
                        ) { which ->
                            when (which) {
                                1 -> confirm(activity, isChild)
                                -1 -> cancel(activity, isChild)
                            }
                        }
                        // The counter is already spent here, so a finishing activity still returns
                        // true without showing anything.
                        if (activity.isFinishing) {
                            OppoLog.e(TAG, "checkAndThenShowDialog activity finish")
                        } else {
                            dialog?.show()
                        }
                    }
                } else {
                    OppoLog.i(TAG, "not need show usage stats permission dialog! count = $count")
                    return@withContext false
                }
                true
            }
        } else {
            OppoLog.i(TAG, "maybe need show usage stats permission dialog!")
            return false
        }
    }

    companion object {
        const val TAG = "UsageStatsPermissionProcessorDialog"
    }
}
