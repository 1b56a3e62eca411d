/*
 * Shows the same family-invitation prompt as the dialog variant, but as content inflated into a
 * bottom-sheet panel. It dismisses by closing its parent COUIBottomSheetDialogFragment. initView
 * fills the layout, wires the accept and refuse buttons and sets up the toolbar title. It then
 * registers the observers that close the sheet when the family id changes or an invite proves
 * invalid.
 */
package com.heytap.familyguard.login.invite

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.familyguard.account.R
import com.heytap.familyguard.account.databinding.DialogBottomSheetJoinFamilyBinding
import com.heytap.familyguard.common.extension.inflater
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.login.viewmodel.LoginViewModel

class JoinFamilyPanelFragment : Hilt_JoinFamilyPanelFragment() {
    private lateinit var binding: DialogBottomSheetJoinFamilyBinding
    private val viewModel by activityViewModels<LoginViewModel>()

    /**
     * Closes the parent bottom sheet. If the parent is not a COUIBottomSheetDialogFragment, the
     * call does nothing.
     */
    private fun dismiss() {
        (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
    }

    private fun initObserver() {
        // This observer is tied to the view lifecycle, while the other two use the fragment's own
        // lifecycle. The sheet stays open only while familyId is exactly 0, so null or, for
        // example, 5 closes it.
        viewModel.familyId.observe(viewLifecycleOwner) {
            if (it == null || it != 0L) {
                dismiss()
            }
        }
        // Cleared before observing so that a result from an earlier reply is not delivered at once
        // and shown as the invalid-invite toast.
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
                // Reset so that the next observer of this shared count does not close its screen
                // immediately.
                viewModel.hasInvalidInvite.postValue(0)
            }
        }
    }

    private fun initToolbar() {
        toolbar.apply {
            visibility = View.VISIBLE
            title = getString(R.string.login_page_join_family_title)
            setIsTitleCenterStyle(true)
        }
    }

    override fun initView(view: View?) {
        if (view == null) return
        hideDragView()
        view.inflater.apply {
            // Attached directly to contentView, so the layout becomes the panel's body rather than
            // a separate dialog view.
            binding = DialogBottomSheetJoinFamilyBinding.inflate(this, contentView as? ViewGroup, true)
            binding.apply {
                CommonImageLoader.loadImage(viewModel.inviteManagerAvatar)
                    .into(ivUser)

                tvWholeFamilyName.text =
                    getString(R.string.login_page_tv_invite_content, viewModel.inviteFamilyName)
                btnAdd.setOnClickListener {
                    if (requireContext().isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
                        // Uses the same reply_type values as the dialog variant: "0" for accept
                        // here, and "1" for refuse below.
                        val params = hashMapOf("reply_type" to "0")
                        StatUtil.onCommon(activity, "2018201", "event_reply_for_invite", params)
                        viewModel.acceptInvite(
                            viewModel.inviteFamilyId.value,
                            viewModel.inviteChannel
                        )
                        // Dismisses before cancelling the notification. Both the reply and the
                        // cancel read the current inviteFamilyId value.
                        dismiss()
                        viewModel.cancelInviteNotificationByFamilyId(viewModel.inviteFamilyId.value)
                    }
                }
                tvRefuse.setOnClickListener {
                    if (requireContext().isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
                        val params =
                            hashMapOf("reply_type" to "1")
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
            initToolbar()
            // Called last, so the observers start only after the buttons and toolbar are set up.
            initObserver()
        }
    }
}
