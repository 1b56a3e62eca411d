/*
 * Prompts for the draw-over-other-apps permission with a non-cancelable dialog that can open the
 * system overlay settings page. The eligibility checks and the stored attempt counter run on
 * SingleThreadDispatcherUtils.singleThreadDispatcher. The dialog is then shown on the main thread,
 * and its button result is routed to the inherited cancel or confirm.
 */
package com.heytap.familyguard.common.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.FollowPermissionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OverLayPermissionProcessorDialog : AbstractPermissionProcessorDialog() {
    companion object {
        const val TAG = "OverLayPermissionProcessorDialog"
    }

    /**
     * Returns true once the dialog has been handed to the main thread, without waiting for the
     * user's choice, because show() does not block. Returns false when the permission is already
     * granted, when getHaveMemberShareTumbleDataToMeSynchronized is false, or when no attempts
     * remain.
     */
    override suspend fun checkAndThenShowDialog(activity: Activity, isChild: Boolean): Boolean {
        OppoLog.i(TAG, "checkAndThenShowDialog")
        val needShowDialog = withContext(SingleThreadDispatcherUtils.singleThreadDispatcher) {
            if (OverlayPermissionCheckUtils.checkHaveDrawOverlaysPermissions(activity)) {
                return@withContext false
            }
            if (!FollowPermissionManager.getHaveMemberShareTumbleDataToMeSynchronized()) {
                return@withContext false
            }
            val count = OverlayPermissionCheckUtils.getOverlayPermissionRequestCount()
            OppoLog.i(TAG, "checkAndThenShowDialog count:$count")
            if (count <= 0) {
                return@withContext false
            }
            // The counter is lowered before the dialog is shown, so each eligible call uses one
            // attempt even if the activity turns out to be finishing. With the default of 5, the
            // sixth eligible call reads 0 and stops.
            OverlayPermissionCheckUtils.setOverlayPermissionCount(count - 1)
            withContext(Dispatchers.Main) {
                showDrawOverlaysDialog(activity) { result ->
                    // -1: user declined, 1: user went to the settings page
                    when (result) {
                        -1 -> {
                            cancel(activity, isChild)
                        }

                        1 -> {
                            confirm(activity, isChild)
                        }
                    }
                }
            }
            return@withContext true
        }
        return needShowDialog
    }

    /**
     * 申请悬浮窗权限弹窗
     *
     * @param activity 界面入口
     * @param func 回调函数
     */
    fun showDrawOverlaysDialog(activity: Activity, func: (Int) -> Unit) {
        if (activity.isFinishing) {
            OppoLog.e(TAG, "showDrawOverlaysDialog activity finish")
            return
        }
        val messageTitle = activity.appendAppName(R.string.health_overlay_message_app)
        // setCancelable(false) keeps back presses and outside taps from closing the dialog, so the
        // callback fires only through one of the two buttons.
        val builder = COUIAlertDialogBuilder(activity).setTitle(R.string.health_overlay_title).setCancelable(false)
            .setMessage(messageTitle).setPositiveButton(R.string.permission_to_open) { _, _ ->
                activity.startActivityForResult(
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName)
                    ), 0
                )
                // Reports 1 right after launching the settings screen, not after the user comes
                // back with the permission actually granted.
                func.invoke(1)
            }.setNegativeButton(R.string.permission_to_exit) { dialog, _ ->
                dialog?.dismiss()
                func.invoke(-1)
            }
        val dialog = builder.create()
        dialog.show()
    }
}
