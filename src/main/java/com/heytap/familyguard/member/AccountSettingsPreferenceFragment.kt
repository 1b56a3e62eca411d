/*
 * Builds the child member's account settings list from a preference XML and wires three entries:
 * editing user info through the account manager's settings intent, a help page, and account
 * logout. The logout entry's text depends on a device OS check. Clicking logout compares the
 * repository's user id with its family id. On a match it asks for confirmation in a bottom dialog
 * before opening the logout page, and otherwise it opens the page at once. Preferences are looked
 * up by key in onCreatePreferences before initView attaches listeners, so the lookups must come
 * first.
 */
package com.heytap.familyguard.member

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.preference.COUIJumpPreference
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.base.BasePreferenceFragment
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.OsUtils
import com.platform.usercenter.account.ams.AcAccountManager

/**
 *  Desc: 子成员-账户设置列表
 *
 */
class AccountSettingsPreferenceFragment : BasePreferenceFragment() {

    private var prefModifyUserInfo: COUIJumpPreference? = null
    private var prefAccountHelp: COUIJumpPreference? = null
    private var prefAccountLogout: COUIJumpPreference? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_account_settings)

        // findPreference returns null when the XML has no such key, which is why every later use
        // goes through ?.
        prefModifyUserInfo = findPreference(PREF_MODIFY_USER_INFO)
        prefAccountHelp = findPreference(PREF_ACCOUNT_HELP)
        prefAccountLogout = findPreference(PREF_ACCOUNT_LOGOUT)
        initView()
    }

    private fun initView() {
        //修改用户信息
        prefModifyUserInfo?.setOnPreferenceClickListener {
            jumpUserCenter()
            // Returning true marks the click as handled, so the preference performs no default
            // action.
            return@setOnPreferenceClickListener true
        }
        //常见问题
        prefAccountHelp?.setOnPreferenceClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(URL_ACCOUNT_HELP)))
            return@setOnPreferenceClickListener true
        }
        //退出账号
        if (OsUtils.isOplusDevice()) {
            prefAccountLogout?.setTitle(R.string.oplus_account_logout)
            prefAccountLogout?.setSummary(R.string.account_logout_content)
        } else {
            prefAccountLogout?.setTitle(R.string.account_logout)
        }
        prefAccountLogout?.setOnPreferenceClickListener {
            val singletonRepository = SingletonRepository.getInstance()
            // The user id is a string and the family id is converted with toString before
            // comparing. For example, user "42" and family 42 match, and that user sees the
            // confirmation dialog first.
            if (singletonRepository.userId.value == singletonRepository.familyId.value.toString()) {
                showLogoutDialog()
            } else {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(URL_ACCOUNT_LOGOUT)))
            }
            return@setOnPreferenceClickListener true
        }
    }

    /**
     * Does nothing if the fragment is no longer attached to an activity, so no dialog is shown.
     */
    private fun showLogoutDialog() {
        activity?.let {
            val builder = COUIAlertDialogBuilder(it, com.heytap.familyguard.common.R.style.BottomCOUIAlertDialogStyle)
            builder.setMessage(R.string.family_guard_account_logout_owner)
            // Confirming dismisses the dialog first and then opens the logout page with an
            // ACTION_VIEW intent; cancel only dismisses.
            builder.setNeutralButton(R.string.account_logout_confirm) { dialog, _ ->
                dialog.dismiss()
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(URL_ACCOUNT_LOGOUT)))
            }
            builder.setNegativeButton(com.heytap.familyguard.common.R.string.common_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            builder.show()
        }
    }

    /** 跳转用户中心修改用户信息*/
    private fun jumpUserCenter() {
        // Any Throwable from building or starting the intent is logged and swallowed, so a missing
        // account component does not crash the settings page.
        try {
            context?.startActivity(AcAccountManager.getAccountSettingIntent(requireContext()))
        } catch (t: Throwable) {
            OppoLog.e(TAG, "jumpUserCenter error: ${t.message}")
        }
    }

    override fun getTitle(): String {
        // The toolbar title follows the same OS check as the logout entry.
        return if (OsUtils.isOplusDevice()) resources.getString(R.string.oplus_account_settings) else resources.getString(R.string.account_settings)
    }

    companion object {
        private const val TAG = "AccountSettingsPreferenceFragment"
        private const val PREF_MODIFY_USER_INFO = "pref_modify_user_info"
        private const val PREF_ACCOUNT_HELP = "pref_account_help"
        private const val PREF_ACCOUNT_LOGOUT = "pref_account_logout"
        private const val URL_ACCOUNT_HELP = "https://account.example/account_faq.html"
        private const val URL_ACCOUNT_LOGOUT = "https://account.example/static/userdata_index.html"
    }
}
