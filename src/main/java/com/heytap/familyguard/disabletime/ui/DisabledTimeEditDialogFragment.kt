/*
 * Acts as the content of a bottom-sheet panel for editing a disabled-time setting, and shows a
 * whitelist row labelled with the number of selected apps. The label is rebuilt whenever the
 * settings LiveData changes, and also when the repository's selected-app flow emits a non-null
 * list, which is passed to the view model first. The nested panel fragment creates this fragment,
 * hands it the "key_summary" text and tints the dialog when it is shown. Editing the whitelist
 * opens DisabledTimeWhiteListSelectActivity, passing it the full and selected app lists and the
 * user id.
 */
package com.heytap.familyguard.disabletime.ui

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.coloros.timemanagement.R.anim as AnimRes
import com.coloros.timemanagement.R.string as StringRes
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.disabletime.viewmodels.DisabledTimeSettingViewModel
import com.coloros.timemanagement.R.attr as ColorRes
import com.coui.appcompat.theme.AttrColorUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import com.coloros.timemanagement.R.color as ButtonColorRes

@AndroidEntryPoint
class DisabledTimeEditDialogFragment : Hilt_DisabledTimeEditDialogFragment() {

    @AndroidEntryPoint
    class DisabledTimePanelFragment : Hilt_DisabledTimeEditDialogFragment_DisabledTimePanelFragment() {

        /**
         * The panel background and navigation bar take the theme's PANEL_BACKGROUND colour, but
         * only when the parent is a COUIBottomSheetDialogFragment whose dialog is a
         * COUIBottomSheetDialog; otherwise nothing is tinted.
         */
        override fun onShow(isShowing: Boolean?) {
            super.onShow(isShowing)
            (parentFragment as? COUIBottomSheetDialogFragment)?.dialog?.let {
                if (it is COUIBottomSheetDialog) {
                    it.setPanelBackgroundTintColor(AttrColorUtil.getAttrColor(it.context, ColorRes.PANEL_BACKGROUND))
                    it.setNavColor(AttrColorUtil.getAttrColor(it.context, ColorRes.PANEL_BACKGROUND))
                }
            }
        }

        override fun getSettingOkButtonColorResId() = ButtonColorRes.OK_BUTTON

        /**
         * Only "key_summary" is carried over into the new content fragment's arguments; if this
         * fragment has no arguments the key is still put, with a null value.
         */
        override fun createContentFragment(): Fragment {
            val summary = arguments?.getCharSequence("key_summary")
            return DisabledTimeEditDialogFragment().apply {
                arguments = Bundle().apply {
                    putCharSequence("key_summary", summary)
                }
            }
        }

        override fun getViewModelClass(): Class<out DisabledTimeSettingViewModel> {
            return DisabledTimeSettingViewModel::class.java
        }
    }

    override fun initObservers() {
        super.initObservers()
        // The emitted settings value is not used: the count always comes from
        // getSelectedAppNumber.
        viewModel.settings.observe(viewLifecycleOwner, Observer {
            binding.whitelistJumpView.setInfo(getString(StringRes.WHITELIST_APPS_NEW), getString(StringRes.SELECTED_APP_NUMBER, viewModel.getSelectedAppNumber()))
        })

        lifecycleScope.launch {
            // Collection pauses while the lifecycle is below STARTED and restarts on return; null
            // emissions, such as the reset from resetEditInfo, are only logged and leave the view
            // model and label untouched.
            viewModel.getSelectedEditAppFlow().flowWithLifecycle(lifecycle).collect {
                OppoLog.d("DisabledTimeEditDialogFragment", "selectedApp ${it?.size}")
                it?.let {
                    // The list reaches the view model before the label is rebuilt from
                    // getSelectedAppNumber.
                    viewModel.updateWhiteListApp(it)
                    binding.whitelistJumpView.setInfo(getString(StringRes.WHITELIST_APPS_NEW), getString(StringRes.SELECTED_APP_NUMBER, viewModel.getSelectedAppNumber()))
                }
            }
        }
    }

    /**
     * SINGLE_TOP reuses the select activity if it is already on top; "WHOLE" and "SELECTED" carry
     * the full and chosen app lists, and "userId" carries uid.
     */
    fun getWhiteListAppEditIntent(uid: String): Intent {
        return Intent(activity, DisabledTimeWhiteListSelectActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putParcelableArrayListExtra("WHOLE", viewModel.getAppAppList())
            .putParcelableArrayListExtra("SELECTED", viewModel.getSelectedAppList())
            .putExtra("userId", uid)
    }

    override fun gotoWhiteListAppEditActivity(uid: String) {
        startActivity(getWhiteListAppEditIntent(uid))
        // Replaces the default transition with the app's enter/exit animations; skipped when the
        // fragment has no activity.
        activity?.overridePendingTransition(AnimRes.enter, AnimRes.exit)
    }

    override fun getViewModelClass(): Class<out DisabledTimeSettingViewModel> {
        return DisabledTimeSettingViewModel::class.java
    }
}
