/*
 * Shows a member detail screen as a preference list: a header row with photo, user name and
 * account name, an entry that opens AccountSettingsActivity, and an exit entry that asks for
 * confirmation first. The launch extras are read into originInfo while the preferences are
 * created. That value then seeds the header, drives a refresh through MemberDetailOwnerViewModel
 * on every onStart, and is passed back when the user exits. The view model's memberDetail and
 * exitAccountCode LiveData are observed with the view lifecycle, so their updates stop once the
 * view is destroyed.
 */
package com.heytap.familyguard.member

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.preference.Preference

import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.preference.COUIJumpPreference
import com.coui.appcompat.preference.COUIPreference
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.member.bean.MemberBasicInfo
import com.heytap.familyguard.member.viewmodel.MemberDetailOwnerViewModel

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MemberDetailOwnerFragment : Hilt_MemberDetailOwnerFragment() {
    override fun getTitle(): String = ""
    /**
     * Kept so that a repeated tap can dismiss the previous dialog before a new one is built.
     */
    private var exitAccountDialog: AlertDialog? = null
    private val viewModel: MemberDetailOwnerViewModel by viewModels()
    private var memberDetailOwnerInfoPreference: MemberDetailOwnerInfoPreference? = null
    private var accountManagePreference: COUIJumpPreference? = null
    private var accountExitPreference: COUIPreference? = null
    /**
     * Set only by initData when the launch extras hold a usable familyId and userId. It stays null
     * otherwise, which turns refresh, header seeding and exit into no-ops.
     */
    var originInfo: MemberOriginInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
        const val TAG = "MemberDetailOwnerFragment"

        const val KEY_DETAIL_INFO = "key_detail_info"
        const val KEY_ACCOUNT_MANAGER = "key_account_manager"
        const val KEY_ACCOUNT_EXIT = "key_account_exit"
    }

    /**
     * PreferenceFragmentCompat calls this from onCreate, before onViewCreated, so originInfo is
     * ready when initViewModel seeds the header. initView still runs after initData has asked the
     * activity to finish.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_member_detail_owner)
        initData()
        initView()
    }

    private fun initView() {
        memberDetailOwnerInfoPreference = findPreference(KEY_DETAIL_INFO)
        accountManagePreference = findPreference(KEY_ACCOUNT_MANAGER)
        accountExitPreference = findPreference(KEY_ACCOUNT_EXIT)
        // On devices that OsUtils reports as Oplus, the entry gets its own title plus a summary;
        // elsewhere only the title is set.
        if (OsUtils.isOplusDevice()) {
            accountManagePreference?.setTitle(R.string.oplus_account_settings)
            accountManagePreference?.setSummary(R.string.account_settings_content)
        } else {
            accountManagePreference?.setTitle(R.string.account_settings)
        }
        // Returning true marks the click as handled, so the preference does no default handling.
        accountManagePreference?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            val intent = Intent(requireContext(), AccountSettingsActivity::class.java)
            startActivity(intent)
            true
        }
        accountExitPreference?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            createExitAccountDialog()
            true
        }
    }

    private fun initData() {
        var familyId: Long? = null
        var userId: String? = null
        var photo: String? = null
        var name: String? = null
        try {
            val intent = activity?.intent
            // getLongExtra falls back to -1 when the extra is absent, so both -1 and a null
            // activity or intent mean there is no family id.
            familyId = intent?.getLongExtra("familyId", -1L)
            userId = intent?.getStringExtra("userId")
            photo = intent?.getStringExtra("photo")
            name = intent?.getStringExtra("userName")
        } catch (e: Exception) {
            val TAG = "MemberDetailOwnerFragment"
            OppoLog.e(TAG, "initData error $e")
        }
        // Without both ids the screen cannot load or exit anything, so the hosting activity is
        // closed; photo and name may stay null.
        if (familyId == null || familyId == -1L || userId == null) {
            activity?.finish()
            return
        }
        originInfo = MemberOriginInfo(familyId, userId, photo, name)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back from account settings reloads the member info.
        refreshData()
    }
    private fun refreshData() {
        val info = originInfo ?: return
        viewModel.refreshMemberInfo(info)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
    }
    private fun initViewModel() {
        viewModel.memberDetail.observe(viewLifecycleOwner) {
            // A null detail is ignored, so the header keeps whatever it last showed.
            if (it == null) return@observe
            updateView(it)
        }
        viewModel.exitAccountCode.observe(viewLifecycleOwner) {
            // A code of 0 leads to posting 4 to loginStatus, unless it already holds 4. Network
            // errors show the network toast, code 6000003 shows nothing, and every other non-zero
            // code shows the generic failure toast.
            when (it) {
                0 -> {
                    val loginStatus = SingletonRepository.getInstance().loginStatus.value
                    if (loginStatus == null || loginStatus != 4) {
                        SingletonRepository.getInstance().loginStatus.postValue(4)
                    }
                }
                else -> {
                    if (Utils.isNetworkError(it)) {
                        showNetworkInvalidToast()
                    } else if (it != 6000003) {
                        showOperationFailToast()
                    }
                }
            }
        }

        // Fills the header from the launch values right away; LiveData delivers only once the view
        // is started, which comes after this call.
        originInfo?.apply {
            val info = MemberBasicInfo(
                userPhoto = photo ?: "",
                userName = userName ?: "",
            )
            updateView(info)
        }
    }

    private fun updateView(info: MemberBasicInfo) {
        memberDetailOwnerInfoPreference?.setUserName(info.userName)
        // An empty account name leaves the previously shown account text in place instead of
        // clearing it.
        if (info.accountName.isNotEmpty()) {
            memberDetailOwnerInfoPreference?.setAccountName(
                resources.getString(R.string.member_detail_owner_account_name, info.accountName)
            )
        }
        memberDetailOwnerInfoPreference?.setPhoto(info.userPhoto)
    }

    private fun createExitAccountDialog() {
        // Dismisses a dialog that is still open, so two confirmation dialogs never stack.
        exitAccountDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
        // A fragment with no context shows no dialog.
        val context = context ?: return
        exitAccountDialog = COUIAlertDialogBuilder(
            context,
            com.heytap.familyguard.common.R.style.BottomCOUIAlertDialogStyle
        )
            .setMessage(R.string.member_detail_owner_account_exit_tips_13)
            .setNeutralButton(
                R.string.member_detail_owner_account_exit,
                DialogInterface.OnClickListener { _, _ ->
                    this.exitAccount()
                }
            )
            .setNegativeButton(
                R.string.member_detail_remove_member_cancel,
                DialogInterface.OnClickListener { _, _ ->
                    exitAccountDialog?.dismiss()
                }
            )
            .create()
        exitAccountDialog?.run {
            show()
        }
    }

    private fun exitAccount() {
        // Without originInfo the tap does nothing, and no result ever reaches the exitAccountCode
        // observer.
        originInfo?.let {
            viewModel.exitAccount(it)
        }
    }

    private fun showNetworkInvalidToast() {
        // Skipped silently when the fragment is detached, since a result can arrive after the user
        // leaves.
        val context = context ?: return
        Toast.makeText(
            context,
            context.resources.getString(com.heytap.familyguard.common.R.string.common_network_invalid),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun showOperationFailToast() {
        val context = context ?: return
        Toast.makeText(
            context,
            context.resources.getString(com.heytap.familyguard.common.R.string.common_operation_fail),
            Toast.LENGTH_SHORT
        ).show()
    }
}
