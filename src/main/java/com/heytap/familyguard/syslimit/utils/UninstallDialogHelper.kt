/*
 * Builds and shows a confirmation dialog for applying to uninstall, with title and message worded
 * with the app name. It keeps the dialog so callers can ask whether it is showing and dismiss it.
 */
package com.heytap.familyguard.syslimit.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.familyguard.common.extension.appendAppName

import com.coui.appcompat.R

class UninstallDialogHelper(val context: Context) {

    private var dialog: AlertDialog? = null

    fun isShowing(): Boolean {
        return dialog?.isShowing ?: false
    }

    @SuppressLint("PrivateResource")
    fun showDialog(onPositiveListener: View.OnClickListener, onDismissListener: DialogInterface.OnDismissListener) {
        dialog = COUIAlertDialogBuilder(context, R.style.g)
            .setTitle(context.appendAppName(com.heytap.familyguard.account.R.string.app_name_apply_for_uninstall_app_dialog_title))
            .setMessage(context.appendAppName(com.heytap.familyguard.account.R.string.app_name_apply_for_uninstall_app_dialog_message))
            .setPositiveButton(com.heytap.familyguard.account.R.string.apply_for_uninstall_app_dialog_button_sure, null)
            .setNegativeButton(com.heytap.familyguard.common.R.string.common_cancel, null)
            .setOnDismissListener(onDismissListener)
            .create()

        dialog?.apply {
            // The positive button gets a null listener at build time and receives
            // onPositiveListener only once the dialog is shown, because the button exists only
            // then. Setting its click listener directly replaces the dialog's own handler, so a
            // positive click leaves the dialog open until the caller calls dismiss.
            setOnShowListener {
                getButton(DialogInterface.BUTTON_POSITIVE)?.also { button ->
                    button.setOnClickListener(onPositiveListener)
                }
            }
            show()
        }
    }

    fun dismiss() {
        dialog?.dismiss()
        // Clearing the reference makes isShowing report false until showDialog runs again.
        dialog = null
    }
}
