/*
 * Builds the same three-way invite chooser as an alert dialog with a title and a Cancel button
 * instead of a bottom sheet. The object keeps at most one such dialog: createInviteWayDialog
 * closes any earlier one, wires the cards, shows the new dialog and returns it. The click listener
 * is stored on the object rather than per dialog, so one call to setOnclickListener applies to
 * every dialog created afterwards. The card lambdas read both the listener and the stored dialog
 * only at tap time.
 */
package com.heytap.familyguard.invite.ui

import com.coui.appcompat.theme.AttrColorUtil
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.familyguard.account.R
import com.heytap.familyguard.account.databinding.DialogBottomSheetInviteBinding
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.widget.addOnWindowAttachListener

object InviteWayDialogCreateUtils {

    private const val TAG = "InviteWayDialogCreateUtils"
    private var listener: OnPanelClickListener? = null
    private var inviteWayDialog: AlertDialog? = null

    @SuppressLint("SuspiciousIndentation")
    @JvmStatic
    fun createInviteWayDialog(context: Context): Dialog {
        OppoLog.d(TAG, "show")
        // Closing the previous dialog first keeps the single stored reference pointing at the
        // dialog on screen.
        dismissDialog()
        val binding =
            DialogBottomSheetInviteBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        val builder = COUIAlertDialogBuilder(context)
        builder.setView(binding.root)
        builder.setTitle(context.resources?.getString(R.string.home_page_choose_mode_title).orEmpty())
        initOnClick(context, binding)
        // Every dismissal, including Cancel and back, clears the stored reference if it is still this dialog.
        builder.setOnDismissListener { dialog ->
            if (dialog === inviteWayDialog) {
                inviteWayDialog = null
            }
        }
        builder.setNegativeButton(com.heytap.familyguard.common.R.string.common_cancel, null)
        inviteWayDialog = builder.show()?.apply {
            findViewById<View>(com.coui.appcompat.R.id.x)
                ?.setBackgroundColor(AttrColorUtil.getAttrColor(context, com.coui.appcompat.R.attr.e))
        }
        inviteWayDialog?.addOnWindowAttachListener()
        inviteWayDialog?.findViewById<View>(com.coui.appcompat.R.id.n)?.setWeight(1f)
        inviteWayDialog?.findViewById<View>(com.coui.appcompat.R.id.d)?.setWeight(0f)
        // Returns the stored instance, so a caller who dismisses it passes the identity check in
        // the dismiss listener and clears the reference.
        return inviteWayDialog!!
    }

    /**
     * Clears the reference even when the dialog is not showing, so a closed dialog is never
     * dismissed again later.
     */
    private fun dismissDialog() {
        if (inviteWayDialog?.isShowing == true) {
            inviteWayDialog?.dismiss()
        }
        inviteWayDialog = null
    }

    /**
     * The lambdas dismiss whatever inviteWayDialog holds when tapped. That is the dialog these
     * cards belong to, because creating a newer dialog closes this one first.
     */
    private fun initOnClick(context: Context, binding: DialogBottomSheetInviteBinding) {
        binding.scanCard.setOnClickListener {
            StatUtil.onCommon(context, "2018201", "event_invite_member", hashMapOf("invite_mode" to "0"))
            if (listener?.onScanClick() == true) {
                inviteWayDialog?.dismiss()
            }
        }
        binding.inputCard.setOnClickListener {
            StatUtil.onCommon(context, "2018201", "event_invite_member", hashMapOf("invite_mode" to "1"))
            if (listener?.onInputClick() == true) {
                inviteWayDialog?.dismiss()
            }
        }
        binding.shareCard.setOnClickListener {
            if (listener?.onShareClick() == true) {
                inviteWayDialog?.dismiss()
            }
        }
    }

    /**
     * Same weight helper as in the notify prompt: it sets the weight on either parameter type and
     * reassigns layoutParams to trigger a new layout.
     */
    private fun View.setWeight(weight: Float) {
        (layoutParams as? LinearLayout.LayoutParams)?.weight = weight
        (layoutParams as? LinearLayoutCompat.LayoutParams)?.weight = weight
        layoutParams = layoutParams
    }

    /**
     * Returning true closes the current dialog after the tap; returning false leaves it open.
     */
    interface OnPanelClickListener {
        fun onScanClick(): Boolean
        fun onInputClick(): Boolean
        fun onShareClick(): Boolean
    }

    @JvmStatic
    fun setOnclickListener(listener: OnPanelClickListener) {
        this.listener = listener
    }
}
