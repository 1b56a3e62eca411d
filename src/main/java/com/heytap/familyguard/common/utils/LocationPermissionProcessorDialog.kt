/*
 * Decides whether to block the user with a location-permission dialog and shows it when needed.
 * The check stops early when location permission is already granted. Otherwise, on a separate
 * dispatcher, it checks the device brand and whether FollowPermissionManager reports location
 * permission as followed. Only when both pass does it switch to the main thread to show the
 * dialog, whose buttons hand off to the base class's confirm or cancel. A true result means a
 * dialog was shown.
 */
package com.heytap.familyguard.common.utils

import android.app.Activity
import com.heytap.familyguard.common.extension.locationPermissionGranted
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.FollowPermissionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocationPermissionProcessorDialog : AbstractPermissionProcessorDialog() {

    companion object {
        private const val TAG = "LocationPermissionProcessorDialog"
    }

    override suspend fun checkAndThenShowDialog(activity: Activity, isChild: Boolean): Boolean {
        OppoLog.i(TAG, "checkAndThenShowDialog")
        if (activity.locationPermissionGranted()) {
            return false
        }
        OppoLog.i(TAG, "locationPermissionGranted is false ")
        // The brand and follow-state checks run on
        // SingleThreadDispatcherUtils.singleThreadDispatcher rather than the caller's context;
        // each check that fails ends the call with false.
        return withContext(SingleThreadDispatcherUtils.singleThreadDispatcher) {
            if (!BrandUtils.checkIsOplusDevice(BrandUtils.getCurrentBrand())) {
                return@withContext false
            }
            val needShow = FollowPermissionManager.locationPermissionFollowedSynchronized()
            OppoLog.i(TAG, "locationPermissionGranted need show: $needShow")
            if (!needShow) {
                return@withContext false
            }
            // Only the dialog display switches to Dispatchers.Main. The outer block then returns
            // true as soon as the dialog is shown, without waiting for the user to tap confirm or
            // cancel.
            withContext(Dispatchers.Main) {
                PermissionDialogUtil.showLocationPermissionBlockDialog(activity,
                    onConfirm = {
                        OppoLog.i(TAG, "checkAndThenShowDialog onClickAgree")
                        confirm(activity, isChild)
                    },
                    onCancel = {
                        OppoLog.i(TAG, "checkAndThenShowDialog onClickCancel")
                        cancel(activity, isChild)
                    }
                )
            }
            true
        }
    }
}
