/*
 * Handles the broadcast sent when the user taps a share-screen notification and turns it into an
 * activity launch. If the system permission-grant screen is on top while a permission request is
 * pending, it only collapses the status bar. Otherwise it copies the invitation extras (inviter
 * number, room id, resolution) into an in-calling intent for this app's own package. That intent
 * is marked as coming from a notification, and as received under a locked keyguard when that
 * applies.
 */
package com.coloros.sharescreen.connecting.receiver.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.statusbar.StatusBarCompat
import com.coloros.sharescreen.common.utils.IntentExtrasHelper
import com.coloros.sharescreen.common.utils.KeyguardUtil
import com.coloros.sharescreen.common.utils.LogUtils
import permission.PermissionHelper
import activity.ActivityHelper

/**
 * @Description 点击通知投屏的接收器
 * @ClassPath com.coloros.sharescreen.connecting.receiver.notification.NotificationReceiver
 */
class NotificationReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "NotificationReceiver"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other action is logged and ignored.
        if (intent?.action != "oplus.intent.action.sharescreen.USER_CLICK_NOTIFICATION") {
            LogUtils.debug(TAG, "action wrong:${intent?.action}")
            return
        }

        val topActivityName = ActivityHelper.getTopActivity()
        // Both conditions must hold; the grant screen alone, or a pending request alone, falls
        // through to the launch branch.
        if (topActivityName?.shortClassName == ".permission.ui.GrantPermissionsActivity"
                && PermissionHelper.isRequesting()) {
            context?.let { StatusBarCompat.collapseStatusBar(it) }
        } else {
            val inCall = Intent("sharescreen.intent.action.IN_CALLING")
            val b = Bundle()
            b.putString("inviter_number", IntentExtrasHelper.getString(intent, "inviter_number"))
            b.putString("room_id", IntentExtrasHelper.getString(intent, "room_id"))
            b.putString("resolution", IntentExtrasHelper.getString(intent, "resolution"))
            b.putBoolean("in_calling_from_notification", true)
            // The keyguard extra is only added when locked, so receivers see it absent rather than
            // false otherwise.
            if (context != null && KeyguardUtil.isKeyguardLocked(context)) {
                b.putBoolean("receive_when_keyguard_locked", true)
            }
            inCall.putExtras(b)
            // A receiver context is not an activity, so NEW_TASK is needed to start one;
            // REORDER_TO_FRONT brings an existing instance forward instead of stacking another.
            inCall.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            inCall.setPackage(context?.packageName)
            context?.startActivity(inCall)
        }
    }
}
