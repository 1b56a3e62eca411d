package com.coloros.sharescreen.common.utils

import android.app.Activity
import com.coloros.sharescreen.R
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.statement.COUIUserStatementDialog
import floatstate.CurrentState
import floatstate.ShareState

/**
 * Whether a share is under way, and the user's agreement to the share statement: the statement
 * sheet is shown until the user agrees once; agreeing is kept and told to the page that asked,
 * refusing closes that page.
 */
object ShareStateMonitor {

    /** Told when the user agrees in the statement sheet. */
    interface ShareStateListener {
        fun onAgree()
    }

    private var agreed by PreferenceDelegate("sp_share_screen_statement_agreed", false)

    private var listener: ShareStateListener? = null

    /** No share is waiting, connected or previewing. */
    fun isIdle(): Boolean = CurrentState.getShareState() == ShareState.NONE

    fun isPrivacyPolicyNeeded(): Boolean = !agreed

    fun needShowAgreement(): Boolean = !agreed

    fun setListener(listener: ShareStateListener?) {
        this.listener = listener
    }

    fun setAgreeListener(listener: ShareStateListener?) = setListener(listener)

    fun createDialog(activity: Activity): COUIBottomSheetDialog {
        val dialog = COUIUserStatementDialog(activity)
        dialog.setAppName(activity.getString(R.string.share_screen_name))
        dialog.setBottomButtonText(activity.getString(R.string.dialog_button_sure))
        dialog.setExitButtonText(activity.getString(R.string.dialog_button_privacy_disagree))
        dialog.setCancelable(false)
        dialog.setOnButtonClickListener(object : COUIUserStatementDialog.OnButtonClickListener {
            override fun onBottomButtonClick() {
                agreed = true
                dialog.dismiss()
                listener?.onAgree()
            }

            override fun onExitButtonClick() {
                dialog.dismiss()
                activity.finish()
            }
        })
        dialog.show()
        return dialog
    }

    fun showAgreementDialog(activity: Activity): COUIBottomSheetDialog = createDialog(activity)

    fun dismissDialog(dialog: COUIBottomSheetDialog?) {
        if (dialog?.isShowing == true) {
            dialog.dismiss()
        }
    }

    fun dismissAgreementDialog(dialog: COUIBottomSheetDialog?) = dismissDialog(dialog)
}
