/*
 * Decides whether to show a dialog asking the user to grant location permission, and shows it if
 * so. If the permission is already granted it returns false at once. Otherwise it reads the device
 * brand on the shared single-thread dispatcher. Only for the OPPO, realme and OnePlus family, or
 * an unknown brand, does it ask FollowPermissionManager whether the prompt is needed. If it is, it
 * switches to Main to show the dialog. The result is true only when the dialog was shown.
 */
package com.heytap.familyguard.common.utils

import android.app.Activity
import com.heytap.familyguard.common.extension.locationPermissionGranted
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.FollowPermissionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * OPPO系统下判断是否有 位置信息收集权限，需要时弹框提示用户手动给位置权限
 */
class BackgroundLocationPermissionDialog : AbstractPermissionProcessorDialog() {
    /**
     * Holds the isChild argument of the latest call that showed the dialog; it is written just
     * before the dialog is requested.
     */
    var isChild = false
    override suspend fun checkAndThenShowDialog(context: Activity, isChild: Boolean): Boolean {
        OppoLog.i(TAG, "checkAndThenShowDialog")

        val bgPermission = context.locationPermissionGranted()
        if (bgPermission) { //位置权限已开启
            return false
        } else {
            OppoLog.i(TAG, "locationPermissionGranted is false ")

            // The brand lookup and the follow check run on the thread of
            // SingleThreadDispatcherUtils rather than on the caller's thread.
            return withContext(SingleThreadDispatcherUtils.singleThreadDispatcher) {
                val nowBrand = BrandUtils.getCurrentBrand()
                // checkIsOplusDevice also returns true for a null or empty brand; any other brand
                // skips the dialog and returns false.
                if (BrandUtils.checkIsOplusDevice(nowBrand)) { //系统是欧加真
                    val need = FollowPermissionManager.locationPermissionFollowedSynchronized()
                    OppoLog.i(TAG, "locationPermissionGranted need show: $need")

                    if (need) {
                        this@BackgroundLocationPermissionDialog.isChild = isChild
                        // The dialog must be created on Main; the user's choice is handled later
                        // by the confirm and cancel callbacks, not by this function's return
                        // value.
                        withContext(Dispatchers.Main) {
                            PermissionDialogUtil.showLocationPermissionBlockDialog(context, onConfirm = {
                                confirm(context, isChild)
                            }, onCancel = {
                                cancel(context, isChild)
                            })
                        }
                        return@withContext true
                    } else {
                        return@withContext false
                    }
                } else {
                    return@withContext false
                }
            }
        }
    }

    companion object {
        private const val TAG = "LocationPermissionProcessorDialog2"
    }
}
