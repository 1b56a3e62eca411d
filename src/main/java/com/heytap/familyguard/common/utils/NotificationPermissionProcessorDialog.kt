/*
 * Decides, off the main thread, whether to ask once for notification permission, then shows a
 * snackbar whose action opens the permission settings. The prompt is shown only when the OS check
 * passes, permission is not granted, the rationale check returns false, and the stored request
 * count is below the maximum of 1. The count is saved before anything is shown. The result goes to
 * the base class through confirm when the action is tapped, or cancel when the bar closes untapped
 * or the root view is missing.
 */
package com.heytap.familyguard.common.utils

import android.app.Activity
import android.view.View
import com.coui.appcompat.snackbar.COUISnackBar
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.extension.getNotificationPermissionArray
import com.heytap.familyguard.common.extension.notificationPermissionGranted
import com.heytap.familyguard.common.extension.shouldShowRequestNotificationRationale
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.sp.SharedPrefUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationPermissionProcessorDialog : AbstractPermissionProcessorDialog() {
    companion object {
        private const val TAG = "NotificationPermissionProcessorDialog"
        private const val CHECK_SNACK_BAR_AUTO_DISMISS_TIME = 4000
        private const val NOTIFICATION_PERMISSION_COUNT = "notification_permission_request_count"
        private const val NOTIFICATION_PERMISSION_MAX_COUNT = 1
    }


    /**
     * Returns true whenever the prompt path is taken, even when the root view is missing and
     * cancel is reported. It returns false only when nothing is shown and neither confirm nor
     * cancel runs.
     */
    override suspend fun checkAndThenShowDialog(activity: Activity, isChild: Boolean): Boolean {
        OppoLog.d(TAG, "checkAndThenShowDialog")
        return withContext(SingleThreadDispatcherUtils.singleThreadDispatcher) {
            val count = getNotificationPermissionRequestCount()
            val shouldNotShow =
                !OsUtils.isAboveT() || activity.notificationPermissionGranted() ||
                        activity.shouldShowRequestNotificationRationale() || count >= NOTIFICATION_PERMISSION_MAX_COUNT
            if (shouldNotShow) {
                OppoLog.d(TAG, "checkAndThenShowDialog: not show $count")
                return@withContext false
            }
            // Saving the count before showing means that with a maximum of 1, a stored 0 becomes
            // 1, and every later call returns false even if the snackbar never appeared.
            setNotificationPermissionCount(count + 1)
            // The outer block waits for this main-thread work to finish before it returns true.
            withContext(Dispatchers.Main) {
                OppoLog.d(TAG, "checkAndThenShowDialog -> showTurnScreenOnPermissionDialog")
                val rootView = activity.findViewById<View>(R.id.clRoot)
                if (rootView != null) {
                    showSnackBar(activity, rootView, isChild)
                } else {
                    OppoLog.d(TAG, "checkAndThenShowDialog -> rootView is null")
                    cancel(activity, isChild)
                }
            }
            true
        }
    }

    internal fun showSnackBar(activity: Activity, rootView: View, isChild: Boolean) {
        // The action handler sets this flag so that onDismissed does not also report cancel after
        // confirm has run.
        var isClickSnackBarButton = false
        val snackBar = COUISnackBar.make(
            rootView, activity.appendAppName(R.string.app_name_permission_notification_desc),
            CHECK_SNACK_BAR_AUTO_DISMISS_TIME
        )
        snackBar.setAction(R.string.permission_to_open) { v ->
            isClickSnackBarButton = true
            PermissionDialogUtil.gotoPermissionSetting(activity, getNotificationPermissionArray())
            confirm(activity, isChild)
        }
        snackBar.setOnStatusChangeListener(object : COUISnackBar.OnStatusChangeListener {
            override fun onDismissed(bar: COUISnackBar?) {
                OppoLog.d(
                    TAG,
                    "checkAndThenShowDialog -> onDismissed"
                )
                if (!isClickSnackBarButton) {
                    cancel(activity, isChild)
                }
            }

            override fun onShown(bar: COUISnackBar?) {
                OppoLog.d(
                    TAG,
                    "checkAndThenShowDialog -> onShown"
                )
            }
        })
        snackBar.show()
    }

    private fun getNotificationPermissionRequestCount(): Int {
        // A missing entry reads as 0, so the first call on a fresh install can show the prompt.
        return SharedPrefUtil.instance().getValue(NOTIFICATION_PERMISSION_COUNT, 0)
    }

    private fun setNotificationPermissionCount(count: Int) {
        SharedPrefUtil.instance().setValue(NOTIFICATION_PERMISSION_COUNT, count)
    }
}
