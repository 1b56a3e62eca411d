/*
 * Shows a pending family invitation as a bottom-styled alert dialog with the inviter's avatar, the
 * family name, and accept and refuse buttons, all fed by the activity-scoped LoginViewModel.
 * onCreateDialog builds and shows the dialog, then registers observers that close it when the
 * family id changes or an invite proves invalid. Each button logs a statistics event, sends the
 * reply, dismisses the dialog and then cancels that invite's notification.
 */
package com.heytap.familyguard.login.invite

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.familyguard.account.R
import com.heytap.familyguard.account.databinding.DialogBottomSheetJoinFamilyBinding
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.login.viewmodel.LoginViewModel

class JoinFamilyDialogFragment : DialogFragment() {
    private lateinit var binding: DialogBottomSheetJoinFamilyBinding
    private val viewModel by activityViewModels<LoginViewModel>()

    companion object {
        // Sent as reply_type in the invite-reply statistics event so the two button choices can be
        // told apart.
        private const val REPLY_ADD = "0"
        private const val REPLY_REFUSE = "1"
    }


    /**
     * Two of these LiveData values are reset before observing because a new observer receives the
     * current value at once. A stale value from an earlier invite would otherwise show the toast
     * or close the dialog immediately.
     */
    private fun initObserver() {
        viewModel.familyId.observe(this) {
            // The dialog stays open only while familyId is exactly 0. A null value or any other
            // id, such as 123, dismisses it.
            if (it == null || it != 0L) {
                dismiss()
            }
        }
        viewModel.acceptStatus.value = null
        viewModel.acceptStatus.observe(this) {
            // result code reported for an invite that is no longer valid
            if (it != null && it.resultCode == 2001023) {
                CancelPrevToast.toast(requireContext(), R.string.login_page_invite_invalid)
            }
        }
        viewModel.hasInvalidInvite.value = 0
        viewModel.hasInvalidInvite.observe(this) {
            if (it > 0) {
                dismiss()
                // Reset to 0 so that the next observer of this shared value does not see the old
                // count and close at once.
                viewModel.hasInvalidInvite.postValue(0)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogBottomSheetJoinFamilyBinding.inflate(layoutInflater)
        // show() both displays the dialog and returns it, so colorDialog is the live dialog, or
        // null when no activity is attached.
        val colorDialog = activity?.let {
            COUIAlertDialogBuilder(it, R.style.COUIAlertDialog_Bottom).apply {
                setView(binding.root)
                setTitle(getString(R.string.login_page_join_family_title))
                binding.apply {
                    CommonImageLoader.loadImage(viewModel.inviteManagerAvatar)
                        .into(ivUser)

                    tvWholeFamilyName.text =
                        getString(R.string.login_page_tv_invite_content, viewModel.inviteFamilyName)
                    btnAdd.setOnClickListener {
                        // Nothing is logged, sent or dismissed unless the network check passes.
                        if (requireContext().isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
                            val params = hashMapOf("reply_type" to REPLY_ADD)
                            StatUtil.onCommon(activity, "2018201", "event_reply_for_invite", params)
                            // The notification cancelled afterwards is the one for the same
                            // inviteFamilyId value that this reply used.
                            viewModel.acceptInvite(viewModel.inviteFamilyId.value, viewModel.inviteChannel)
                            dismiss()
                            viewModel.cancelInviteNotificationByFamilyId(viewModel.inviteFamilyId.value)
                        }
                    }
                    tvRefuse.setOnClickListener {
                        if (requireContext().isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
                            val params = hashMapOf("reply_type" to REPLY_REFUSE)
                            StatUtil.onCommon(activity, "2018201", "event_reply_for_invite", params)
                            viewModel.ignoreInvite(
                                viewModel.inviteFamilyId.value,
                                viewModel.inviteChannel
                            )
                            dismiss()
                            viewModel.cancelInviteNotificationByFamilyId(viewModel.inviteFamilyId.value)
                        }
                    }
                }
            }.show()
        }
        // Registered after show(), so a familyId that is already null or non-zero closes the
        // dialog as soon as the observer becomes active.
        initObserver()
        val color = activity?.let {
            ContextCompat.getColor(
                it,
                com.heytap.familyguard.common.R.color.navigation_bar_color
            )
        }
        val colorDrawable = color?.let { ColorDrawable(it) }
        val viewGroup = colorDialog?.findViewById<View>(R.id.dialog_container)
        viewGroup?.background = colorDrawable
        return colorDialog!!
    }
}
