/*
 * Decides whether to prompt for the turn-screen-on permission and, if so, shows a non-cancelable
 * dialog that leads to its system settings page. checkAndThenShowDialog runs the checks and the
 * persisted prompt-budget update on a single-thread dispatcher. It then switches to the main
 * thread only to build and show the dialog. The buttons report 1 or -1, which go to the inherited
 * confirm or cancel handlers with the same activity and isChild flag.
 */
package com.heytap.familyguard.common.utils

import android.app.Activity
import android.content.Intent
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.FollowPermissionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TurnScreenOnPermissionProcessorDialog : AbstractPermissionProcessorDialog() {
    companion object {
        const val TAG = "TurnScreenOnDialog"
        const val PERMISSION_TURN_SCREEN_ON = "android.permission.TURN_SCREEN_ON"
        const val SETTINGS_TURN_SCREEN_ON = "android.settings.TURN_SCREEN_ON_SETTINGS"
    }

    // The callback receives 1 when the user goes to settings and -1 when the user cancels.
    private fun showTurnScreenOnPermissionDialog(activity: Activity, callback: (Int) -> Unit) {
        // A finishing activity gets no dialog, so the callback never fires and neither confirm nor
        // cancel runs.
        if (activity.isFinishing) {
            OppoLog.e(TAG, "showTurnScreenOnPermissionRemindDialog activity finish")
            return
        }
        val content = activity.appendAppName(R.string.health_turn_screen_on_dialog_content)
        val builder = COUIAlertDialogBuilder(activity)
            .setTitle(R.string.health_turn_screen_on_dialog_title)
            .setCancelable(false)
            .setMessage(content)
            .setPositiveButton(R.string.health_turn_screen_on_dialog_action_confirm) { _, _ ->
                activity.startActivityForResult(Intent(SETTINGS_TURN_SCREEN_ON), 0)
                callback.invoke(1)
            }
            .setNegativeButton(R.string.health_turn_screen_on_dialog_action_cancel) { dialog, _ ->
                dialog?.dismiss()
                callback.invoke(-1)
            }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Returns true as soon as a dialog has been shown, not after the user answers; the button
     * choice is handled later through confirm or cancel.
     */
    override suspend fun checkAndThenShowDialog(activity: Activity, isChild: Boolean): Boolean {
        OppoLog.i(TAG, "checkAndThenShowDialog")
        return withContext(SingleThreadDispatcherUtils.singleThreadDispatcher) {
            var shouldShowDialog = false
            // All three must hold: the permission is missing, overlay drawing is already granted,
            // and a member shares tumble data to this user, the last read synchronously.
            if (!TurnOnPermissionCheckUtils.hasTurnScreenOnPermission(activity) && OverlayPermissionCheckUtils.checkHaveDrawOverlaysPermissions(activity) && FollowPermissionManager.getHaveMemberShareTumbleDataToMeSynchronized()) {
                shouldShowDialog = true
            }
            if (shouldShowDialog) {
                OppoLog.i(TAG, "checkAndThenShowDialog -> conditions meet")
                val count = TurnOnPermissionCheckUtils.getPermissionRequestCount()
                OppoLog.i(TAG, "checkAndThenShowDialog count:$count")
                // A budget of zero or below skips the prompt and falls through to false; a stored
                // count of 3, for example, becomes 2 before the dialog appears, and that decrement
                // is saved even if the activity turns out to be finishing.
                if (count > 0) {
                    // Each shown dialog uses up one of the remaining prompts.
                    TurnOnPermissionCheckUtils.setPermissionCount(count - 1)
                    // Building and showing the dialog happen on the main thread, so only this
                    // block leaves the single-thread dispatcher.
                    withContext(Dispatchers.Main) {
                        OppoLog.i(TAG, "checkAndThenShowDialog -> showTurnScreenOnPermissionDialog")
                        showTurnScreenOnPermissionDialog(activity) { result ->
                            when(result) {
                                1 -> confirm(activity, isChild)
                                -1 -> cancel(activity, isChild)
                            }
                        }
                    }
                    return@withContext true
                }
            }
            OppoLog.i(TAG, "checkAndThenShowDialog -> conditions not meet")
            false
        }
    }
}
