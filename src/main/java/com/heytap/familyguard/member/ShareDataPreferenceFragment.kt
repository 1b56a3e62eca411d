/*
 * Drives a settings screen where a family member chooses which kinds of data (location, app usage,
 * security, health) to share with a target member, keeping each switch in step with a Boolean
 * LiveData in an activity-scoped ShareDataViewModel. Taps go through bindLiveData: turning a
 * switch on flips it and, once sharing exists, calls viewModel.shareData(); turning one off first
 * asks for confirmation through one of two dialogs. Health uses a selection panel whose saved
 * bitmask fills six health switches and a summary string, then checks health permissions before
 * sharing. Result codes arrive on viewModel.shareDataCode, are shown as toasts and are reset to -1
 * after each one.
 */
package com.heytap.familyguard.member

import com.coui.appcompat.theme.AttrColorUtil
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import androidx.preference.contains
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.preference.COUISwitchPreference
import com.coui.appcompat.toolbar.COUIToolbar
import com.heytap.familyguard.common.extension.getResIdByOs
import com.heytap.familyguard.common.extension.getStringByOs
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.health.HealthAuthUtils
import com.heytap.familyguard.health.constant.HealthConstant
import com.heytap.familyguard.member.ui.ClickableSwitchPreference
import com.heytap.familyguard.member.ui.MemberDataPreference
import com.heytap.familyguard.member.ui.ShareDataPermissionPreference
import com.heytap.familyguard.member.utils.HealDataSelectDialogUtil
import com.heytap.familyguard.member.utils.SupportUsableUtils
import com.heytap.familyguard.member.viewmodel.ShareDataViewModel
import com.heytap.familyguard.syslimit.statistic.SystemLimitStatistic
import com.coui.appcompat.R.attr as ColorRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The view model is taken from the activity, so its state outlives this fragment's view;
 * onViewCreated relies on this to skip viewModel.init() after recreation.
 */
class ShareDataPreferenceFragment : Hilt_ShareDataPreferenceFragment() {
    internal val viewModel: ShareDataViewModel by activityViewModels()

    /**
     * Preference and view references below are filled in initView and onCreateView and stay null
     * if the XML or layout lacks the matching key or id, so every use goes through a safe call.
     */
    private var footerPreference: Preference? = null
    private var loadingView: View? = null
    private var locationPreference: COUISwitchPreference? = null
    private var appPreference: COUISwitchPreference? = null
    private var securityPreference: COUISwitchPreference? = null
    /**
     * Created on the first call to showHeathDataPanelFragment and reused afterwards, so the save
     * listener is attached only once.
     */
    private var bottomAlertDialogUtil: HealDataSelectDialogUtil? = null
    private var healthPreference: ClickableSwitchPreference? = null
    private var permissionPreference: ShareDataPermissionPreference? = null
    private var userPreference: MemberDataPreference? = null
    private var userMargin: Preference? = null
    /**
     * Set from the is_flexible argument; while true the toolbar is adjusted again on every
     * configuration change.
     */
    private var isFlexible = false
    /**
     * Replaced each time the health panel opens; checkHealthPermissionAndShareData attaches it to
     * shareDataCode only when the permission check passes.
     */
    internal var resetHealthDataObserver: HealthShareObserver? = null

    /**
     * Wires a switch preference to its LiveData. The change listener below returns false, so the
     * library never flips the switch on its own; the click listener therefore sees the state from
     * before the tap and sets the new state itself, or leaves it unchanged while a confirmation
     * dialog is showing.
     */
    internal fun bindLiveData(preference: SwitchPreference, data: MutableLiveData<Boolean>) {
        preference.setOnPreferenceClickListener(Preference.OnPreferenceClickListener {
            // The state before the tap: true means the user is trying to turn this item off.
            val nowOpen = (it as? SwitchPreference)?.isChecked ?: false
            OppoLog.i(TAG, "preference click $nowOpen")
            if (nowOpen) {
                // Once sharing exists, turning an item off needs confirmation; the callback only
                // runs from a dialog's confirm button or, for security and health, straight away.
                if (viewModel.haveShared.value == true) {
                    val callback: (Boolean) -> Unit = { isCloseResult ->
                        handleApplyClose(it, nowOpen, isCloseResult, data)
                    }
                    // When the view model reports all conditions and the system limit as met, the
                    // newer dialog is used; security and health skip it and run the callback at
                    // once with false.
                    if (viewModel.areAllConditionsAndSystemLimitMet()) {
                        showDiffDialogByGetCloseShareDataLimit(it, callback)
                    } else {
                        showOffDialog(callback)
                    }
                } else {
                    // Nothing has been shared yet, so turning off is only a local change: the
                    // switch goes off and the LiveData is written only if it differs, to avoid an
                    // extra emission.
                    val memberStateReverse = !nowOpen
                    (it as? SwitchPreference)?.isChecked = memberStateReverse
                    if (memberStateReverse != data.value) {
                        data.value = memberStateReverse
                    }
                }
            } else {
                val memberStateReverse = !nowOpen
                // Turning health on never flips the switch here; the selection panel opens instead
                // and its save listener sets the switch and the six health flags.
                if (it.key == PREF_HEALTH) {
                    showHeathDataPanelFragment()
                } else {
                    (it as? SwitchPreference)?.isChecked = memberStateReverse
                    if (memberStateReverse != data.value) {
                        data.value = memberStateReverse
                    }
                    // For items other than health, turning on sends the new settings straight away
                    // only when sharing already exists; otherwise the change waits in the view
                    // model.
                    if (viewModel.haveShared.value == true) {
                        viewModel.shareData()
                    }
                }
            }
            // Returning true marks the click as handled by this listener.
            return@OnPreferenceClickListener true
        })
        preference.setOnPreferenceChangeListener { preference2, newValue ->
            return@setOnPreferenceChangeListener false
        }
        // Starts the switch from the current value; a null LiveData value counts as off.
        preference.isChecked = data.value == true
        // Later LiveData changes, for example from viewModel.init(), are copied onto the switch
        // only when they differ from what it shows.
        val observer = Observer<Boolean> {
            val memberState = data.value == true
            if (memberState != preference.isChecked) {
                preference.isChecked = data.value == true
            }
        }
        // The observer is tied to the view lifecycle, which only exists while the fragment is
        // added; if it is not added, only the initial value above is applied.
        if (isAdded) {
            data.observe(this.viewLifecycleOwner, observer)
        }
    }

    /**
     * Builds the health summary from the six health switches in a fixed order (step, sleep, heart
     * rate, O2, stress, tumble); each switch that is on adds its label, and the count selects a
     * matching string template. For example, with only step and sleep on the list is [step, sleep]
     * and the two-item template gets list[0] and list[1].
     */
    internal fun getHealDataShare(): String {
        var str = ""
        val list = arrayListOf<String>()
        if (viewModel.stepSwitch.value == true) {
            list.add(getString(com.heytap.familyguard.health.R.string.health_step_content))
        }
        if (viewModel.sleepSwitch.value == true) {
            list.add(getString(com.heytap.familyguard.health.R.string.health_sleep_content))
        }
        if (viewModel.rateSwitch.value == true) {
            list.add(getString(com.heytap.familyguard.health.R.string.health_heart_rate_content))
        }
        if (viewModel.o2Switch.value == true) {
            list.add(getString(com.heytap.familyguard.health.R.string.health_o2_content))
        }
        if (viewModel.stressSwitch.value == true) {
            list.add(getString(com.heytap.familyguard.health.R.string.health_stress_content))
        }
        if (viewModel.tumbleSwitch.value == true) {
            list.add(getString(com.heytap.familyguard.health.R.string.health_tumble_content))
        }
        // list.size - ARRAYLIST_MOVE_SIZE_n counts back from the end, so in each branch the
        // arguments run from list[0] to the last item in insertion order; the list can hold at
        // most six labels, so these branches cover every size.
        when (list.size) {
            0 -> {
                str = ""
            }
            1 -> {
                str = getString(
                    R.string.member_share_data_health_shared_one,
                    list[list.size - ARRAYLIST_MOVE_SIZE_ONE]
                )
            }
            2 -> {
                str = getString(
                    R.string.member_share_data_health_shared_two,
                    list[list.size - ARRAYLIST_MOVE_SIZE_TWO],
                    list[list.size - ARRAYLIST_MOVE_SIZE_ONE]
                )
            }
            3 -> {
                str = getString(
                    R.string.member_share_data_health_shared_three,
                    list[list.size - ARRAYLIST_MOVE_SIZE_THREE],
                    list[list.size - ARRAYLIST_MOVE_SIZE_TWO],
                    list[list.size - ARRAYLIST_MOVE_SIZE_ONE]
                )
            }
            4 -> {
                str = getString(
                    R.string.member_share_data_health_shared_four,
                    list[list.size - ARRAYLIST_MOVE_SIZE_FOUR],
                    list[list.size - ARRAYLIST_MOVE_SIZE_THREE],
                    list[list.size - ARRAYLIST_MOVE_SIZE_TWO],
                    list[list.size - ARRAYLIST_MOVE_SIZE_ONE]
                )
            }
            5 -> {
                str = getString(
                    R.string.member_share_data_health_shared_five,
                    list[list.size - ARRAYLIST_MOVE_SIZE_FIVE],
                    list[list.size - ARRAYLIST_MOVE_SIZE_FOUR],
                    list[list.size - ARRAYLIST_MOVE_SIZE_THREE],
                    list[list.size - ARRAYLIST_MOVE_SIZE_TWO],
                    list[list.size - ARRAYLIST_MOVE_SIZE_ONE]
                )
            }
            6 -> {
                str = getString(
                    R.string.member_share_data_health_shared_six,
                    list[list.size - ARRAYLIST_MOVE_SIZE_SIX],
                    list[list.size - ARRAYLIST_MOVE_SIZE_FIVE],
                    list[list.size - ARRAYLIST_MOVE_SIZE_FOUR],
                    list[list.size - ARRAYLIST_MOVE_SIZE_THREE],
                    list[list.size - ARRAYLIST_MOVE_SIZE_TWO],
                    list[list.size - ARRAYLIST_MOVE_SIZE_ONE]
                )
            }
        }
        // No health item selected gives an empty string, which becomes the preference summary in
        // onSave.
        return str
    }

    /**
     * Registers the view-lifecycle observers that link view-model state to the UI; it runs after
     * initView, so the preference fields are already looked up.
     */
    private fun registerObserve() {
        // The footer preference is visible only while sharing exists.
        viewModel.haveShared.observe(viewLifecycleOwner) {
            OppoLog.d(TAG, "registerObserve: haveShared $it")
            footerPreference?.isVisible = it
        }
        // Once the view model reports that the health flag has been parsed, the health preference
        // is refreshed through the permission check.
        viewModel.parseHealthFlagState.observe(viewLifecycleOwner, {
            if (it == true) {
                updateHealthPreference()
            }
        })
        // Turns a result code from shareData into a toast. After each non -1 code the value is set
        // back to -1, so a code is acted on once and does not come back on the next subscription.
        viewModel.shareDataCode.observe(viewLifecycleOwner, {
            when (it) {
                // Code 0: a guardian-consent toast appears only when consent is needed and the
                // OsUtils.isAboveOS131() check is false; the apply-for toast appears only when the
                // request came from a confirmed close in the newer dialog.
                0 -> {
                    if (viewModel.needGuardianConsent() && !OsUtils.isAboveOS131()) {
                        if (context != null) {
                            CancelPrevToast.toast(
                                context!!,
                                R.string.member_share_data_request_guardian
                            )
                        }
                    }
                    if (viewModel.isClickAnyApplyItem) {
                        if (context != null) {
                            CancelPrevToast.toast(
                                context as Context,
                                com.heytap.familyguard.account.R.string.apply_for_uninstall_app_toast_message
                            )
                        }
                    }
                    // A successful result means sharing now exists, so the footer is shown without
                    // waiting for haveShared.
                    footerPreference?.isVisible = true
                }
                // The other handled codes each map to one toast: waiting for the guardian, a
                // repeated apply, or no network; any other code only triggers the reset below.
                6008010 -> {
                    if (context != null) {
                        CancelPrevToast.toast(
                            context!!,
                            R.string.member_share_data_waiting_guardian
                        )
                    }
                }
                6101004 -> {
                    if (context != null) {
                        CancelPrevToast.toast(context!!, R.string.share_data_repeat_apply)
                    }
                }
                599 -> {
                    if (context != null) {
                        CancelPrevToast.toast(
                            context!!,
                            com.heytap.familyguard.common.R.string.common_network_invalid
                        )
                    }
                }
            }
            // The flag set by handleApplyClose applies to a single result, so it is cleared
            // whatever the code was.
            viewModel.isClickAnyApplyItem = false
            // postValue sets the value later on the main thread; the -1 guard stops the reset from
            // triggering another reset when this observer receives it.
            if (it != -1) viewModel.shareDataCode.postValue(-1)
        })
        // A guardian cannot change location or app sharing, so those switches are disabled while
        // isGuardian is true.
        viewModel.isGuardian.observe(viewLifecycleOwner) {
            OppoLog.d(TAG, "onViewCreated viewModel isGuardian : $it")
            locationPreference?.isEnabled = !it
            appPreference?.isEnabled = !it
            // Security is also limited by device support, and this only happens when the device
            // check passes; otherwise initView has already hidden the switch.
            securityPreference?.let { preference ->
                if (OsUtils.isOplusDevice()) {
                    preference.isEnabled =
                        SupportUsableUtils.supportSecurity(requireContext()) and !it
                }
            }
        }
        // Shows the full-size loading overlay from onCreateView while the follow state is being
        // fetched.
        viewModel.gettingFollow.observe(viewLifecycleOwner) {
            OppoLog.d(TAG, "gettingFollow: $it")
            loadingView?.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    /**
     * Package add, replace and remove broadcasts carry data of the form package:<name>; only a
     * match with HEALTH_PACKAGE reruns the health permission check, so the health switch follows
     * installs and removals of the health app.
     */
    private val mPackageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (HEALTH_PACKAGE == intent?.dataString) {
                updateHealthPreference()
            }
        }
    }

    /**
     * Receives the health panel result as a bitmask, one bit per health item.
     */
    private val onHealDataSelectedListener = object : HealDataSelectDialogUtil.OnHealDataSelectedListener {
        override fun onSave(healthSharePermission: Int) {
            // Bits 1, 2, 4, 8, 16 and 32 map to step, sleep, heart rate, O2, stress and tumble;
            // for example 5 turns on step and heart rate and turns off the other four.
            viewModel.stepSwitch.value = (healthSharePermission and 1) == 1
            viewModel.sleepSwitch.value = (healthSharePermission and 2) == 2
            viewModel.rateSwitch.value = (healthSharePermission and 4) == 4
            viewModel.o2Switch.value = (healthSharePermission and 8) == 8
            viewModel.stressSwitch.value = (healthSharePermission and 16) == 16
            viewModel.tumbleSwitch.value = (healthSharePermission and 32) == 32
            // Saving always turns health sharing on, even when the bitmask is 0.
            healthPreference?.isChecked = true
            // The LiveData is written only when it is not already true, so bindLiveData's observer
            // does not get a redundant emission.
            if (viewModel.healthSwitch.value != true) viewModel.healthSwitch.value = true
            healthPreference?.summary = getHealDataShare()
            // Shares right away only when sharing already exists; otherwise the selection waits
            // for a later share.
            if (viewModel.haveShared.value == true) {
                checkHealthPermissionAndShareData()
            }
        }

        override fun onCancel() {
        }
    }

    /**
     * Registered in onViewCreated and unregistered in onDestroy.
     */
    private fun registerPackageBroadcastReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        // Package broadcasts carry a package: URI, and without this data scheme the filter would
        // not match them.
        filter.addDataScheme("package")
        // From API 33 the overload that takes an export flag is used, as the platform expects
        // there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(
                mPackageReceiver,
                filter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            requireContext().registerReceiver(mPackageReceiver, filter)
        }
    }

    /**
     * Picks the confirmation path when the newer close rules apply: security and health close
     * without a dialog and with false, while location and app usage show the newer dialog, which
     * passes true on confirm.
     */
    private fun showDiffDialogByGetCloseShareDataLimit(
        preference: Preference,
        callback: ((Boolean) -> Unit)?
    ) {
        if (preference.key == PREF_SECURITY || preference.key == PREF_HEALTH) {
            callback?.invoke(false)
        } else {
            // Records that the limit-apply dialog was shown, just before it appears.
            SystemLimitStatistic.reportShowLimitApplyDialog(4)
            showOffDialogAbove131(preference, callback)
        }
    }

    /**
     * Confirming finishes the activity without saving; cancel only dismisses the dialog.
     */
    private fun showExitDialog() {
        activity?.run {
            COUIAlertDialogBuilder(this).setTitle(R.string.member_share_data_exit_title)
                .setMessage(R.string.member_share_data_exit_message).setNeutralButton(
                    R.string.member_share_data_exit_confirm
                ) { _, _ -> this@ShareDataPreferenceFragment.activity?.finish() }
                .setNegativeButton(R.string.member_detail_remove_member_cancel) { dialog, _ -> dialog.dismiss() }
                .create().show()
        }
    }

    /**
     * Older close dialog: the callback runs with false only when the user confirms; cancel leaves
     * the switch and LiveData unchanged.
     */
    private fun showOffDialog(callback: ((Boolean) -> Unit)?) {
        activity?.run {
            COUIAlertDialogBuilder(this).setTitle(R.string.member_share_data_off_title)
                .setMessage(R.string.member_share_data_off_message).setNeutralButton(
                    R.string.member_share_data_off
                ) { dialog, _ ->
                    dialog.dismiss()
                    // With false, handleApplyClose clears isClickAnyApplyItem, so a code 0 result
                    // shows no apply-for toast.
                    callback?.invoke(false)
                }
                .setNegativeButton(
                    R.string.member_detail_remove_member_cancel
                ) { dialog, _ -> dialog.dismiss() }.create().show()
        }
    }

    /**
     * Newer close dialog; confirming passes true, so a later code 0 result shows the apply-for
     * toast.
     */
    private fun showOffDialogAbove131(
        preference: Preference,
        callback: ((Boolean) -> Unit)?
    ) {
        activity?.run {
            COUIAlertDialogBuilder(this).setTitle(R.string.member_share_data_off_new_title)
                .setMessage(
                    if (preference.key == PREF_LOCATION) {
                        R.string.member_share_data_off_new_location_message
                    } else {
                        getResIdByOs(requireContext(), R.string.member_share_data_off_new_app_message,
                            R.string.member_share_data_off_new_app_message_14)
                    }
                ).setNeutralButton(
                    R.string.member_share_data_new_off
                ) { dialog, _ ->
                    dialog.dismiss()
                    callback?.invoke(true)
                }
                .setNegativeButton(
                    R.string.member_detail_remove_member_cancel
                ) { dialog, _ -> dialog.dismiss() }.create().show()
        }
    }

    /**
     * getLaunchIntentForPackage returns null when the package has no launcher activity or is not
     * installed, in which case nothing starts.
     */
    internal fun startHealthApp() {
        val intent = requireContext().packageManager.getLaunchIntentForPackage("com.heytap.health")
        if (intent != null) {
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            startActivity(intent)
        }
    }

    /**
     * Checks health permissions asynchronously and then applies the result on the main thread; it
     * does nothing if the health preference was not found.
     */
    internal fun updateHealthPreference() {
        OppoLog.d(TAG, "updateHealthPreference")
        healthPreference?.let { preference ->
            HealthAuthUtils.checkPermission(requireContext(), HealthConstant.AUTH_LIST) {
                OppoLog.d(TAG, "checkPermission code: $it")
                // The permission callback's thread is not fixed here, so the preference update is
                // moved to the main thread inside the fragment's lifecycle scope.
                lifecycleScope.launch(Dispatchers.Main) {
                    applyHealthPreference(it, preference)
                }
            }
        }
    }

    /**
     * Looks up the preferences, fills the user header and binds each switch; it runs from
     * onViewCreated before registerObserve, which expects these fields to be set.
     */
    fun initView() {
        view?.findViewById<COUIToolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            // Leaving with unsaved changes while nothing is shared asks for confirmation;
            // otherwise the activity finishes at once.
            if (viewModel.hasChange() && viewModel.haveShared.value != true) { // 有改变并且未保存，则点击提示需要保存
                showExitDialog()
            } else {
                // RESULT_OK tells the caller that the shared state changed during this screen.
                activity?.setResult(if (viewModel.changeShared) Activity.RESULT_OK else Activity.RESULT_CANCELED)
                activity?.finish()
            }
        }
        if (arguments?.getBoolean("is_flexible", false) == true) {
            isFlexible = true
            adjustToolBar()
        }
        footerPreference = findPreference(PREF_FOOTER)
        userPreference = findPreference(PREF_USER_INFO) as MemberDataPreference?
        userMargin = findPreference(PREF_MARGIN)
        // The header with the target's name and photo is shown unless the launching intent sets
        // user_info_show to false; a missing extra counts as true.
        activity?.let { activity ->
            if (activity.intent.getBooleanExtra("user_info_show", true)) {
                viewModel.shareTarget?.run {
                    userName?.run {
                        userPreference?.userName =
                            activity.getString(R.string.member_share_data_to, this)
                    }
                    photo?.run {
                        userPreference?.photo = this
                    }
                }
                userPreference?.isVisible = true
                userMargin?.isVisible = true
            } else {
                userPreference?.isVisible = false
                userMargin?.isVisible = false
            }
        }

        locationPreference = findPreference(PREF_LOCATION) as COUISwitchPreference?
        locationPreference?.run {
            bindLiveData(this, viewModel.locationSwitch)
        }
        appPreference = findPreference(PREF_APP) as COUISwitchPreference?
        appPreference?.run {
            // The summary depends on whether app usage limits are supported; the title string is
            // chosen by getStringByOs.
            summary = if (SupportUsableUtils.supportAppLimit(requireContext())) getString(
                R.string.member_share_data_appusage_summary_epic_new
            ) else getString(R.string.member_share_data_appusage_not_support)
            title = getStringByOs(context, R.string.member_detail_app_usage, R.string.member_detail_app_usage_14)
            bindLiveData(this, viewModel.appSwitch)
        }

        securityPreference = findPreference(PREF_SECURITY) as COUISwitchPreference?
        securityPreference?.run {
            // When the device check fails, security is hidden and forced off in both the switch
            // and the LiveData, and it is never bound, so it cannot be turned on.
            if (!OsUtils.isOplusDevice()) {
                isVisible = false
                isChecked = false
                viewModel.securitySwitch.value = false
                return@run
            }
            val supportSecurity = SupportUsableUtils.supportSecurity(requireContext())
            summary = if (supportSecurity) getString(
                R.string.member_share_data_security_summary_epic_new
            ) else getString(R.string.member_share_data_security_not_support)
            // Enabled only with security support and an isGuardian value of exactly false; a null
            // isGuardian leaves it disabled until the observer in registerObserve runs.
            isEnabled = supportSecurity and (viewModel.isGuardian.value == false)
            bindLiveData(this, viewModel.securitySwitch)
        }

        // The health switch starts disabled and off; updateHealthPreference then checks
        // permissions and calls applyHealthPreference with the result code.
        healthPreference = findPreference(PREF_HEALTH) as ClickableSwitchPreference?
        healthPreference?.setSwitchEnabled(false)
        healthPreference?.isChecked = false
        updateHealthPreference()
    }

    /**
     * Same decision as the toolbar navigation; returning true tells the caller the back press was
     * handled.
     */
    fun onBackPressed(): Boolean {
        if (viewModel.hasChange() && viewModel.haveShared.value != true) { // 有改变并且未保存，则点击提示需要保存
            showExitDialog()
        } else {
            activity?.setResult(if (viewModel.changeShared) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            activity?.finish()
        }

        return true
    }

    /**
     * Flexible mode needs the toolbar adjusted again after each configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isFlexible) {
            adjustToolBar()
        }
    }

    /**
     * Inflates the preference XML and removes the permission entry unless isUserUnder18Old is true
     * for the current selfInfo and the OsUtils.isAboveOS131() check passes; onViewCreated can add
     * it back when selfInfo changes.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_share_data)
        permissionPreference = findPreference(PREF_PERMISSION) as ShareDataPermissionPreference?
        val selfInfo = viewModel.selfInfo.value
        if (!viewModel.isUserUnder18Old(selfInfo?.classifyByAge) || !OsUtils.isAboveOS131()) {
            permissionPreference?.let { preferenceScreen.removePreference(it) }
        }
    }

    /**
     * Adds the loading overlay inside the list container, so it covers the list with the theme
     * background while gettingFollow is true.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        val listContainer = rootView.findViewById<View>(android.R.id.list_container) as ViewGroup
        // Attaching to the list container makes the overlay's layout params FrameLayout params,
        // which the cast below relies on.
        inflater.inflate(R.layout.layout_share_data_gettting_follow, listContainer, true)
        loadingView = rootView.findViewById(R.id.loading)
        loadingView?.setBackgroundColor(AttrColorUtil.getAttrColor(context, ColorRes.backgroundColor))
        loadingView?.let { loading ->
            val params = loading.layoutParams as FrameLayout.LayoutParams
            params.width = FrameLayout.LayoutParams.MATCH_PARENT
            params.height = FrameLayout.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.CENTER
            loading.layoutParams = params
        }

        return rootView
    }

    /**
     * Matches the registration in registerPackageBroadcastReceiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        requireContext().unregisterReceiver(mPackageReceiver)
    }

    /**
     * Marks the saved state so that the recreated fragment skips viewModel.init() and keeps the
     * activity-scoped state already loaded.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(RECREATE, true)
    }

    /**
     * Order matters: initView looks up the preferences that registerObserve and the permission
     * check use, and init runs only on a fresh start so recreation does not reload the view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        registerPackageBroadcastReceiver()
        if (savedInstanceState == null || savedInstanceState?.getBoolean(RECREATE) != true) {
            viewModel.init()
        }
        registerObserve()
        // Only a permission entry removed in onCreatePreferences needs watching; when selfInfo
        // later passes the age and OS checks, it is added back once.
        permissionPreference?.let { permissionPref ->
            if (preferenceScreen.contains(permissionPref)) {
                return@let
            }
            viewModel.selfInfo.observe(
                viewLifecycleOwner,
                object : Observer<FamilyMemberOV> {
                    override fun onChanged(member: FamilyMemberOV) {
                        val isCris =
                            viewModel.isUserUnder18Old(member.classifyByAge) && OsUtils.isAboveOS131()
                        if (isCris && !preferenceScreen.contains(permissionPref)) {
                            // 未成年判断通过，如果当前列表中没有，则添加
                            preferenceScreen.addPreference(permissionPref)
                        }
                    }
                })
        }
    }

    /**
     * Captures the current health flag in a new result observer, then opens the selection panel
     * with the current health switch and flag; onSave is called back when the user saves.
     */
    fun showHeathDataPanelFragment() {
        resetHealthDataObserver = HealthShareObserver(viewModel.getHealthFlag())
        if (bottomAlertDialogUtil == null) {
            bottomAlertDialogUtil = HealDataSelectDialogUtil()
            bottomAlertDialogUtil!!.setSelectedListener(onHealDataSelectedListener)
        }
        context?.run {
            bottomAlertDialogUtil?.showHeathDataPanelFragment(
                this,
                viewModel.healthSwitch.value == true,
                viewModel.getHealthFlag()
            )
        }
    }

    /**
     * Checks the permissions from the view model's auth list. A code of -1 opens the health app
     * once the fragment is resumed; any other code attaches the health result observer and then
     * shares.
     */
    private fun checkHealthPermissionAndShareData() {
        HealthAuthUtils.checkPermission(requireContext(), viewModel.getAuthList()) {
            if (it == -1) {
                lifecycleScope.launch(Dispatchers.IO) {
                    invokeWhenResumed { startHealthApp() }
                }
            } else {
                // LiveData.observe must be called on the main thread.
                lifecycleScope.launch(Dispatchers.Main) {
                    resetHealthDataObserver?.let { observer ->
                        viewModel.shareDataCode.observe(viewLifecycleOwner, observer)
                    }
                }
                viewModel.shareData()
            }
        }
    }

    /**
     * Applies a confirmed close: it records whether the apply-for toast should follow, flips the
     * switch off, writes the LiveData only if it changed, and shares the new state.
     */
    internal fun handleApplyClose(
        preference: Preference,
        nowOpen: Boolean,
        isCloseResult: Boolean,
        data: MutableLiveData<Boolean>
    ) {
        // The work switches straight to the main thread, where preference and LiveData updates
        // must happen.
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                viewModel.isClickAnyApplyItem = isCloseResult
                val memberStateReverse = !nowOpen
                (preference as? SwitchPreference)?.isChecked = memberStateReverse
                if (memberStateReverse != data.value) {
                    data.value = memberStateReverse
                }
                viewModel.shareData()
            }
        }
    }

    /**
     * Title for the base class; isNeedTitleCenter asks it to center the title.
     */
    override fun getTitle(): String {
        return getString(R.string.member_share_data)
    }

    override fun isNeedTitleCenter(): Boolean {
        return true
    }

    /**
     * Holds the health flag captured when the panel was opened. It removes itself when the code
     * returns to -1 after a result, and on 6008010 it parses that captured flag again.
     */
    internal inner class HealthShareObserver(val healthShare: Int) : Observer<Int> {
        /**
         * LiveData hands a new observer its current value at once, which is usually -1; this flag
         * stops that first -1 from removing the observer before any result has arrived.
         */
        private var receivedResult = false

        override fun onChanged(t: Int) {
            // Any value other than -1 counts as a result, so the next reset to -1 removes this
            // observer.
            if (t != -1) receivedResult = true
            when (t) {
                0 -> {
                    footerPreference?.isVisible = true
                }
                -1 -> {
                    if (receivedResult) viewModel.shareDataCode.removeObserver(this)
                }
                6008010 -> {
                    // Parses the health flag captured when the panel opened again, not the current
                    // one; registerObserve refreshes the health preference when parsing finishes.
                    viewModel.parseHealthFlag(healthShare)
                }
            }
        }
    }

    /**
     * Waits TIME_DELAY in the lifecycle scope, then runs the callback when the lifecycle is at
     * least resumed, holding it until the fragment comes back to the foreground.
     */
    internal fun invokeWhenResumed(callback: () -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            delay(TIME_DELAY)
            lifecycleScope.launchWhenResumed {
                callback()
            }
        }
    }

    companion object {
        // init preference keys
        private const val PREF_PERMISSION = "pref_share_data_permission"
        private const val PREF_LOCATION = "pref_share_date_location"
        private const val PREF_APP = "pref_share_date_app"
        private const val PREF_SECURITY = "pref_share_date_security"
        private const val PREF_HEALTH = "pref_share_date_health"
        private const val PREF_FOOTER = "key_placeholder_for_virtual_nav_mode"

        private const val PREF_USER_INFO = "pref_user_info"
        private const val PREF_MARGIN = "pref_margin"

        // const params
        private const val RECREATE = "recreate"
        private const val TAG = "ShareDataPreferenceFragment"

        /**
         * 5 * 60 * 1000 gives 300,000 ms, five minutes; MINUTE is 60,000 ms.
         */
        const val HEALTH_AUTH_INTERVAL = 5 * 60 * 1000L
        const val MINUTE = 60_000L

        /**
         * Offsets counted back from the end of the list in getHealDataShare; size minus one is the
         * last index.
         */
        const val ARRAYLIST_MOVE_SIZE_ONE = 1
        const val ARRAYLIST_MOVE_SIZE_TWO = 2
        const val ARRAYLIST_MOVE_SIZE_THREE = 3
        const val ARRAYLIST_MOVE_SIZE_FOUR = 4
        const val ARRAYLIST_MOVE_SIZE_FIVE = 5
        const val ARRAYLIST_MOVE_SIZE_SIX = 6

        /**
         * Matches the full data string of a package broadcast, scheme included, as compared in
         * mPackageReceiver.
         */
        private const val HEALTH_PACKAGE = "package:com.heytap.health"
        private const val DIALOG_FRAGMENT_TAG = "bottom sheet"

        /**
         * Delay in milliseconds used by invokeWhenResumed before it waits for the resumed state.
         */
        private const val TIME_DELAY = 500L
    }
}
