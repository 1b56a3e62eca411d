/*
 * Shows the account settings screen for the signed-in member as preference rows that open web
 * pages, the account settings screen or confirmation dialogs. onViewCreated runs initData, then
 * initView, then initViewModel, so originInfo is already built (or the activity is finishing)
 * before any click can reach exitAccount. An exit request goes to MemberDetailOwnerViewModel, and
 * its result comes back through exitAccountCode, which initViewModel turns into a login-state
 * update or a toast. A logout callback is registered in initView and unregistered in onDestroy;
 * when the account manager reports a logout it clears the shared SingletonRepository state.
 */
package com.heytap.familyguard.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.preference.Preference
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.preference.COUIJumpPreference
import com.coui.appcompat.preference.COUIPreferenceCategory
import com.heytap.familyguard.R
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.member.viewmodel.MemberDetailOwnerViewModel
import com.heytap.familyguard.syslimit.SystemLimitManager
import com.heytap.usercenter.accountsdk.helper.AccountPrefUtils
import com.platform.usercenter.account.ams.AcAccountManager
import com.platform.usercenter.account.ams.ILogoutCallback
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MyAccountFragment : Hilt_MyAccountFragment() {

    /**
     * These keys must match the keys in preference_my_account; if one is missing, findPreference
     * returns null and the matching listener in initView is skipped through the safe call.
     */
    companion object {
        private const val TAG = "MyAccountFragment"
        private const val PREF_ACCOUNT_LOGOUT = "pref_account_logout"
        private const val PREF_ACCOUNT_EDIT = "pref_account_edit"
        private const val PREF_ACCOUNT_HELP = "pref_account_help"
        private const val PREF_ACCOUNT_QUIT = "pref_account_quit"
        private const val CATEGORY_ACCOUNT_QUIT = "category_account_quit"
        private const val URL_ACCOUNT_LOGOUT = "https://account.example/static/userdata_index.html"
        private const val URL_ACCOUNT_HELP = "https://account.example/account_faq.html"
    }

    override fun getTitle(): String {
        return requireActivity().getString(R.string.setting_title_acount)
    }

    /**
     * Filled in onCreatePreferences, so these stay null until the preference XML has been
     * inflated.
     */
    private var prefAccountLogout: COUIJumpPreference? = null
    private var prefAccountEdit: COUIJumpPreference? = null
    private var prefAccountHelp: COUIJumpPreference? = null
    private var prefAccountQuit: COUIJumpPreference? = null
    private var exitAccountDialog: AlertDialog? = null
    private val viewModel by viewModels<MemberDetailOwnerViewModel>()
    /**
     * Built by initData from the launching intent; it stays null when the intent lacks the ids,
     * and then exitAccount sends nothing.
     */
    var originInfo: MemberOriginInfo? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_my_account)
        prefAccountLogout = findPreference(PREF_ACCOUNT_LOGOUT)
        prefAccountEdit = findPreference(PREF_ACCOUNT_EDIT)
        prefAccountHelp = findPreference(PREF_ACCOUNT_HELP)
        prefAccountQuit = findPreference(PREF_ACCOUNT_QUIT)
        // The category with key category_account_quit is hidden every time the screen is created.
        val preferenceCategory: COUIPreferenceCategory? = findPreference(CATEGORY_ACCOUNT_QUIT)
        preferenceCategory?.isVisible = false
    }

    override fun onDestroy() {
        super.onDestroy()
        AcAccountManager.unregisterLogoutCallback(logoutCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
        initViewModel()
    }

    private fun initData() {
        // getLongExtra falls back to -1 when familyId is absent, and the safe calls give null if
        // the fragment has no activity.
        val familyId = activity?.intent?.getLongExtra("familyId", -1)
        val userId = activity?.intent?.getStringExtra("userId")
        // Example: an intent with userId "u1" but no familyId reads -1, so the activity finishes
        // instead of building originInfo.
        if (familyId == null || familyId == -1L || userId == null) {
            activity?.finish()
        } else {
            originInfo = MemberOriginInfo(familyId, userId, null, null)
        }
    }

    private fun initView() {
        prefAccountLogout?.apply {
            summary = activity?.appendAppName(R.string.family_guard_account_logout_content)
            onPreferenceClickListener = Preference.OnPreferenceClickListener {
                // Compares the repository's userId string with familyId turned into text; familyId
                // 42 with userId "42" shows the confirmation dialog, and any other pair opens the
                // web page at once.
                if (SingletonRepository.getInstance().userId.value == SingletonRepository.getInstance().familyId.value.toString()) {
                    showLogoutDialog()
                } else {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(URL_ACCOUNT_LOGOUT))
                    startActivity(intent)
                }
                true
            }
        }
        prefAccountEdit?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // In sell mode the edit row only shows a toast and never opens the account settings
            // screen.
            if (SellModeUtil.isSellMode(it.context)) {
                CancelPrevToast.toast(it.context, R.string.sell_mode_tips)
            } else {
                jumpUserCenter()
            }
            true
        }
        prefAccountHelp?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(URL_ACCOUNT_HELP))
            startActivity(intent)
            true
        }
        prefAccountQuit?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            createExitAccountDialog()
            true
        }
        // The same logoutCallback instance is later passed to unregisterLogoutCallback in
        // onDestroy.
        AcAccountManager.registerLogoutCallback(logoutCallback)
    }

    private fun initViewModel() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // toasts below do not run after that.
        viewModel.exitAccountCode.observe(viewLifecycleOwner) { code ->
            when {
                // The status is posted only when it differs from 4, which avoids a redundant
                // update for observers of loginStatus.
                code == 0 -> {
                    if (SingletonRepository.getInstance().loginStatus.value != 4) {
                        SingletonRepository.getInstance().loginStatus.postValue(4)
                    }
                }
                // Network errors are checked before the general failure case, so a network failure
                // shows the network toast and not the generic one.
                Utils.isNetworkError(code) -> {
                    showNetworkInvalidToast()
                }
                // Any other code except 6000003 shows the generic failure toast; 6000003 passes
                // through with no feedback.
                code != 6000003 -> {
                    showOperationFailToast()
                }
            }
        }
    }

    private fun createExitAccountDialog() {
        // Any dialog that is still showing is dismissed before a new one replaces the reference,
        // so the field only ever tracks the latest dialog.
        if (exitAccountDialog?.isShowing == true) {
            exitAccountDialog?.dismiss()
        }
        context?.let {
            exitAccountDialog = COUIAlertDialogBuilder(it)
                    .setTitle(R.string.log_out_account_need_if)
                    .setMessage(R.string.log_out_account_data)
                    .setNeutralButton(R.string.member_detail_owner_account_exit) { _, _ ->
                        exitAccount()
                    }
                    .setNegativeButton(R.string.member_detail_remove_member_cancel) { _, _ ->
                        exitAccountDialog?.dismiss()
                    }
                    .create()
            exitAccountDialog?.show()
        }
    }

    private fun exitAccount() {
        // Without originInfo no exit request reaches the view model.
        originInfo?.let {
            viewModel.exitAccount(it)
        }
    }

    private fun jumpUserCenter() {
        // runCatching catches any exception from building the intent or starting the activity, for
        // example when no activity handles it, and only logs the message.
        runCatching {
            context?.let {
                it.startActivity(AcAccountManager.getAccountSettingIntent(it))
            }
        }.onFailure {
            OppoLog.e(TAG, "jumpUserCenter error: ${it.message}")
        }
    }

    private fun showLogoutDialog() {
        activity?.let {
            val dialog = COUIAlertDialogBuilder(it)
            dialog.setTitle(R.string.cancel_account_need_if)
            dialog.setMessage(R.string.family_guard_account_logout_owner_content)
            // In sell mode the confirm button only shows a toast; otherwise it dismisses the
            // dialog and opens the web page.
            dialog.setNeutralButton(R.string.account_logout_confirm) { dialogInterface, _ ->
                if (SellModeUtil.isSellMode(dialog.context)) {
                    CancelPrevToast.toast(dialog.context, R.string.sell_mode_tips)
                } else {
                    dialogInterface.dismiss()
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(URL_ACCOUNT_LOGOUT))
                    startActivity(intent)
                }
            }
            dialog.setNegativeButton(R.string.feedback_cancel) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * Kept as a field so that registration and unregistration use the same object.
     */
    var logoutCallback: ILogoutCallback = object : ILogoutCallback {
        override fun onLogout() {
            OppoLog.d(TAG, "account logout success!")
            // The reset runs in GlobalScope, so it is not cancelled with the fragment, and it uses
            // postValue because it may run off the main thread.
            GlobalScope.launch {
                SingletonRepository.getInstance().setUserTokenValid(-1)
                SingletonRepository.getInstance().setLoginFailCode(-1)
                SingletonRepository.getInstance().setFamilyId(0L)
                SingletonRepository.getInstance().familyStatus.postValue(0)
                SingletonRepository.getInstance().setUserToken("")
                AccountPrefUtils.clearData(context)
                // loginStatus is posted only after the token, family data and saved account
                // preferences have been cleared.
                SingletonRepository.getInstance().loginStatus.postValue(4)
                SystemLimitManager.sendCheckSystemLimit(8)
            }
        }
    }

    /**
     * Both toast helpers do nothing when the fragment has no context.
     */
    private fun showNetworkInvalidToast() {
        context?.let {
            Toast.makeText(it, it.resources.getString(R.string.request_network_invalid), Toast.LENGTH_SHORT).show()
        }
    }

    private fun showOperationFailToast() {
        context?.let {
            Toast.makeText(it, it.resources.getString(R.string.request_operation_fail), Toast.LENGTH_SHORT).show()
        }
    }
}
