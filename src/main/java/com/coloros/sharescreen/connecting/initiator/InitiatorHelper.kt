package com.coloros.sharescreen.connecting.initiator

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.coloros.sharescreen.R
import com.coloros.sharescreen.common.extensions.isActivityRunning
import com.coui.appcompat.dialog.COUIAlertDialogBuilder

/**
 * Helpers of the start page for invitations sent by SMS.
 */
object InitiatorHelper {

    /**
     * A hint with one acknowledging button, which runs [listener]; null when the page is gone.
     * The caller shows it.
     */
    fun createHintDialog(
        activity: Activity?,
        messageId: Int,
        listener: DialogInterface.OnClickListener?
    ): AlertDialog? =
        if (activity != null && activity.isActivityRunning()) {
            COUIAlertDialogBuilder(activity, R.style.MessageDialogStyle)
                .setMessage(messageId)
                .setPositiveButton(R.string.sharescreen_dialog_i_know_button, listener)
                .setCancelable(false)
                .create()
        } else {
            null
        }

    /** A failed SMS invitation is also told through a notification, with the invitee's number. */
    fun onSmsSendFailed(targetPhoneNo: String) {
        DialogHelper.notifySmsFailure(targetPhoneNo)
    }
}
