/*
 * Shows and edits a guarded device's disabled-time setting as a preference screen backed by an
 * activity-scoped DisabledTimeSettingViewModel. The view model pushes results into LiveData and a
 * Flow, and the fragment observes them in initObservers: the loaded settings fill the card and
 * summary, a fetch result decides between the preference list and a no-network overlay, and each
 * operation result becomes a toast. While loadStatus is positive, a rotating uploading dialog is
 * shown, and a 60-second CountDownTimer guards it. The timer, the dialog and the edit bottom sheet
 * are held in mutable fields, so each show path first dismisses or cancels the previous instance.
 */
package com.heytap.familyguard.disabletime.ui

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import com.coloros.timemanagement.util.toBooleanOrFalse
import com.coloros.timemanagement.view.DisabledTimeSettingCardPreference
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.panel.COUIPanelFragment
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.common.widget.addOnWindowAttachListener
import com.heytap.familyguard.common.widget.addOnWindowAttachListenerForFenceSetDialogUtil
import com.heytap.familyguard.common.widget.dialog.AfCOUIBottomSheetDialogFragment
import com.heytap.familyguard.disabletime.viewmodels.DisabledTimeSettingViewModel
import com.heytap.familyguard.disabletime.viewmodels.DisabledTimeSettingViewModelFactory
import com.heytap.familyguard.util.ResultConst
import com.oplus.anim.EffectiveAnimationView
import dagger.hilt.android.AndroidEntryPoint
import com.coloros.timemanagement.R.id as IdRes
import com.coloros.timemanagement.R.layout as LayoutRes
import com.coloros.timemanagement.R.plurals as PluralRes
import com.coloros.timemanagement.R.xml as PreferenceXmlRes
import com.coloros.timemanagement.R.string as StringRes
import com.coui.appcompat.darkmode.DarkModeUtil
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class GuardedDisabledTimeSettingsFragment : Hilt_GuardedDisabledTimeSettingsFragment() {

    companion object {
        private const val TAG = "GuardedDisabledTimeSetting"
        private const val SHOW_LOADING_DIALOG_DELAY = 500L

        /**
         * These keys must match the preference keys in the guarded_disabled_time_setting XML, or
         * the lazy lookups below return null and every use of them silently does nothing.
         */
        private const val KEY_GUARDED_DISABLED_TIME_SETTING_SWITCH = "key_guarded_disabled_time_setting_switch"
        private const val KEY_GUARDED_DISABLED_TIME_SETTING_CATEGORY = "key_guarded_disabled_time_setting_category"
        private const val KEY_GUARDED_DISABLED_TIME_SETTING_SUMMARY = "key_guarded_disabled_time_setting_summary"
    }

    @Inject
    lateinit var factory: DisabledTimeSettingViewModelFactory

    /**
     * Scoped to the hosting activity, so the same instance survives fragment recreation. The
     * factory lambda runs only when the view model is first created, and it reads userId from the
     * activity intent.
     */
    internal val viewModel: DisabledTimeSettingViewModel by activityViewModels {
        DisabledTimeSettingViewModel.provideFactory(
            factory,
            activity?.intent?.getStringExtra("userId") ?: ""
        )
    }
    /**
     * The lookup is lazy, so it must not run before addPreferencesFromResource in
     * onCreatePreferences has filled preferenceScreen.
     */
    private val switchPreference: DisabledTimeSettingCardPreference? by lazy {
        preferenceScreen?.findPreference(
            KEY_GUARDED_DISABLED_TIME_SETTING_SWITCH
        )
    }
    private val switchPreferenceCategory: Preference? by lazy {
        preferenceScreen?.findPreference(
            KEY_GUARDED_DISABLED_TIME_SETTING_CATEGORY
        )
    }
    private val summaryPreference: Preference? by lazy {
        preferenceScreen?.findPreference(
            KEY_GUARDED_DISABLED_TIME_SETTING_SUMMARY
        )
    }

    private var loadingView: View? = null
    /**
     * Kept so that showEditDialog can dismiss a previous sheet before it replaces the reference.
     */
    private var bottomSheetEditDialogFragment: AfCOUIBottomSheetDialogFragment? = null
    private var mUploadingDialog: AlertDialog? = null
    /**
     * Only one timer exists at a time: setCountDown cancels the old one through cancelDownTimer
     * before it assigns a new one.
     */
    private var mDownTimer: CountDownTimer? = null
    private var mIsOnActionComplete = false
    private var noNetworkView: View? = null
    private var noNetworkIcon: EffectiveAnimationView? = null

    override fun getTitle(): String {
        return resources.getString(StringRes.guarded_device_disabled_time_setting)
    }

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        val userId = activity?.intent?.getStringExtra("userId")
        // A missing userId finishes the activity, but onCreate still returns normally, so the
        // later lifecycle callbacks may still run.
        if (userId == null) {
            activity?.finish()
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        addPreferencesFromResource(PreferenceXmlRes.guarded_disabled_time_setting)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The cast throws if list_container is not a ViewGroup. The FrameLayout.LayoutParams cast
        // below also assumes that the container lays out its children as a FrameLayout.
        val contentContainer = view.findViewById<View>(android.R.id.list_container) as ViewGroup
        // Both overlay layouts are attached inside the same container as the preference list, so
        // they are drawn over it rather than replacing it.
        inflater.inflate(R.layout.layout_common_no_network, contentContainer, true)
        noNetworkView = view.findViewById(R.id.common_no_network)
        noNetworkIcon = view.findViewById(R.id.iv_no_network_icon)

        inflater.inflate(LayoutRes.layout_common_loading_style, contentContainer, true)
        loadingView = view.findViewById(IdRes.layout_load)
        // Centers the loading mask inside the container. It stays visible until the first
        // getSettingResponse emission hides it.
        loadingView?.let { maskView ->
            val layoutParams = maskView.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.CENTER
            maskView.layoutParams = layoutParams
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        noNetworkIcon?.cancelAnimation()
        // Also cancels the count-down timer, so onFinish cannot toast or reset edit state after
        // the fragment is gone.
        dismissLoadingDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no activity, no observers are registered at all. A non-null savedInstanceState
        // marks a recreation, which changes how the loading dialog is shown.
        activity ?: return
        initObservers(savedInstanceState != null)
    }

    private fun initObservers(hadBeenInitialized: Boolean) {
        // Either value shows a toast, and resetEditInfo runs after every emission, even when there
        // is no activity to toast on.
        viewModel.guardedHasUninstallApp.observe(viewLifecycleOwner) {
            activity?.let { activity ->
                if (it) {
                    CancelPrevToast.toast(
                        activity,
                        context.appendAppName(
                            StringRes.guarded_device_disabled_time_setting_prevent_uninstall
                        )
                    )
                } else {
                    CancelPrevToast.toast(
                        activity,
                        resources.getString(StringRes.guarded_device_disabled_time_setting_uninstall)
                    )
                }
            }
            viewModel.resetEditInfo()
        }

        viewModel.disableTimeSummary.observe(viewLifecycleOwner) {
            summaryPreference?.summary = it
        }

        // The card is updated only when the view model reports that a setting exists and the value
        // is non-null. Method 0 shows the disabled text, and any other method shows the time
        // range, the repeat text and the app count.
        viewModel.settings.observe(viewLifecycleOwner) { settings ->

            if (viewModel.settingExist && settings != null) {
                if (settings.method == 0) {
                    switchPreference?.setDisabledText(
                        getString(StringRes.guarded_device_disabled_time_setting_is_disabled)
                    )
                } else {

                    // The selected-app count is passed twice: once to choose the plural form and
                    // once as the format argument. For example, a count of 3 picks the "other"
                    // form and inserts 3.
                    switchPreference?.setSettingSummary(
                        getString(
                            StringRes.guarded_device_disabled_time_setting_card_summary,
                            viewModel.getStartTimeString(),
                            viewModel.getEndTimeString(StringRes.guarded_device_disabled_time_setting_teen)
                        ),
                        viewModel.getRepeatString(),
                        resources.getQuantityString(
                            PluralRes.guarded_device_disabled_time_setting_limit_summary,
                            viewModel.getSelectedAppNumber(),
                            viewModel.getSelectedAppNumber()
                        )
                    )
                }
            }
        }

        viewModel.getSettingResponse.observe(viewLifecycleOwner) {
            // Every fetch result hides the loading mask, whichever branch follows.
            loadingView?.visibility = View.GONE
            if (it.isSuccessful) {
                // The click listener is installed only after a successful fetch, so the card does
                // not open the editor until the settings have loaded.
                switchPreference?.setOnPreferenceClickListener {
                    showEditDialog()
                    true
                }
                summaryPreference?.isVisible = true
                switchPreferenceCategory?.isVisible = true
                noNetworkIcon?.cancelAnimation()
            } else if (it.isHttpFailure) {
                noNetworkView?.visibility = View.VISIBLE
                summaryPreference?.isVisible = false
                switchPreferenceCategory?.isVisible = false
                if (DarkModeUtil.isNightMode(context)) {
                    noNetworkIcon?.setAnimation(R.raw.disconnection_night)
                } else {
                    noNetworkIcon?.setAnimation(R.raw.disconnection)
                }
                noNetworkIcon?.playAnimation()
            } else {
                // Any other failure shows the generic network-error toast, except for code
                // 6000003, which shows nothing.
                if (it.code != 6000003) {
                    Toast.makeText(context, R.string.common_tip_net_error, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }

        observeLoadStatusAndResponse(hadBeenInitialized)

        observeInstructionStatus()
    }

    private fun observeLoadStatusAndResponse(reCreate: Boolean) {
        viewModel.loadStatus.observe(viewLifecycleOwner) { loadStatus ->
            OppoLog.d(this.javaClass.simpleName, "loadStatus: $loadStatus")

            // A positive status means an operation is in flight. When the fragment was recreated,
            // the dialog waits 500 ms and is skipped if the status has dropped to zero or below in
            // the meantime, so a quick load does not flash it.
            if (loadStatus > 0) {
                lifecycleScope.launch {
                    // Delay showing the loading dialog when the fragment is recreated
                    if (reCreate) {
                        delay(SHOW_LOADING_DIALOG_DELAY)
                        if ((viewModel.loadStatus.value ?: 0) <= 0) return@launch
                    }
                    activity?.let {
                        showUploadingDialog(it)
                    }
                }
            } else {
                // When the load finishes, the uploading dialog and timer are cleared, and any edit
                // sheet still open under the DisabledTimeEditDialogFragment tag is dismissed.
                dismissLoadingDialog()
                childFragmentManager.findFragmentByTag(
                    DisabledTimeEditDialogFragment::class.simpleName
                )?.let {
                    (it as? AfCOUIBottomSheetDialogFragment)?.dismiss()
                }
            }
        }

        viewModel.operationResponse.observe(viewLifecycleOwner) {
            OppoLog.d(javaClass.simpleName, "operationResponse: $it")
            if (it.isSuccessful) {
                OppoLog.d(GuardedDisabledTimeSettingsFragment::class.java.simpleName, "operationSuccess")
            } else if (it.isHttpFailure) {
                OppoLog.d(GuardedDisabledTimeSettingsFragment::class.java.simpleName, "operationHttpFailure: ${it.code} ${it.message}")
                showToast(R.string.common_tip_net_error)
            } else {
                OppoLog.d(GuardedDisabledTimeSettingsFragment::class.java.simpleName, "operationBusinessFailure: ${it.code} ${it.message}")
                showToast(ResultConst.getErrorCodeString(requireContext(), it.code))
            }
        }
    }

    private fun observeInstructionStatus() {
        lifecycleScope.launch {
            // This collects on the fragment lifecycle rather than the view lifecycle, and only
            // while the fragment is at least CREATED.
            viewModel.instructionStatus.flowWithLifecycle(
                lifecycle, Lifecycle.State.CREATED
            ).collect {
                OppoLog.d(this::class.java.simpleName, "instructionStatus: $it")
                // Only successful responses with status 2, 3, 6 or 7 produce a toast. Other
                // statuses, unsuccessful results and null values fall through to the reset.
                if (it?.isSuccessful == true) {
                    when (it.data.status) {
                        2 -> {
                            showToast(StringRes.guarded_device_disabled_time_setting_upload_timeout)
                        }
                        3 -> {
                            showToast(R.string.common_operation_fail)
                        }
                        6 -> {
                            showToast(StringRes.guarded_device_disabled_time_setting_receive_device_status)
                        }
                        7 -> {
                            // For status 7, the failure toast appears only when
                            // checkAndBackAbnormalStatus returns false.
                            val isBackTimeStatus = viewModel.checkAndBackAbnormalStatus()
                            if (!isBackTimeStatus) {
                                showToast(R.string.common_operation_fail)
                            }
                        }
                    }
                }
                // Runs after every emission, whatever its status.
                viewModel.resetEditInfo(false)
            }
        }
    }

    private fun dismissLoadingDialog() {
        mIsOnActionComplete = false
        cancelDownTimer()
        // toBooleanOrFalse handles a null isShowing result, so a dialog that is not showing is
        // left alone.
        if (mUploadingDialog != null && mUploadingDialog?.isShowing.toBooleanOrFalse()) {
            mUploadingDialog?.dismiss()
        }
    }

    private fun setCountDown() {
        cancelDownTimer()
        // The total is 60000 ms with a tick every 1000 ms, so onTick runs about 60 times before
        // onFinish.
        mDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {
                OppoLog.d(TAG, "Finish timer")
                // The timeout path acts only if the uploading dialog is still showing. It then
                // calls resetEditInfo(true, true) and toasts the upload-timeout text.
                if (mUploadingDialog != null && mUploadingDialog!!.isShowing) {
                    viewModel.resetEditInfo(true, true)
                    Toast.makeText(
                        context,
                        StringRes.guarded_device_disabled_time_setting_upload_timeout,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                if (mUploadingDialog != null && mUploadingDialog!!.isShowing) {
                    mUploadingDialog?.run {
                        // Re-applies the uploading message to the dialog on every tick while it is
                        // visible.
                        addOnWindowAttachListenerForFenceSetDialogUtil(
                            getString(StringRes.guarded_device_disabled_time_setting_uploading)
                        )
                    }
                }
            }
        }.start()
    }

    private fun cancelDownTimer() {
        if (mDownTimer != null) {
            mDownTimer?.cancel()
            mDownTimer = null
        }
    }

    private fun showEditDialog() {
        // The tag lookup stops a second sheet from opening if the card is tapped again while one
        // is already attached.
        if (childFragmentManager.findFragmentByTag(
                DisabledTimeEditDialogFragment::class.simpleName
            ) != null
        ) {
            return
        }
        // Edit state is reset before the panel opens. The panel receives the current summary text
        // under "key_summary", which may be null.
        viewModel.resetEditInfo()
        bottomSheetEditDialogFragment?.dismiss()
        bottomSheetEditDialogFragment = AfCOUIBottomSheetDialogFragment().apply {
            setIsShowInMaxHeight(true)
            configPanelFragment(this, DisabledTimeEditDialogFragment.DisabledTimePanelFragment().apply {
                arguments = Bundle().apply {
                    putCharSequence(
                        "key_summary",
                        summaryPreference?.summary
                    )
                }
            })
        }
        // It is shown under the same tag that showEditDialog and the loadStatus observer look up.
        bottomSheetEditDialogFragment?.show(
            childFragmentManager, DisabledTimeEditDialogFragment::class.simpleName
        )
    }

    private fun configPanelFragment(
        bottomSheetDialogFragment: AfCOUIBottomSheetDialogFragment,
        panelFragment: COUIPanelFragment
    ) {
        bottomSheetDialogFragment.setMainPanelFragment(panelFragment)
    }

    private fun showToast(res: Int) {
        // With a detached fragment, context is null, so tips is null as well.
        val tips = context?.resources?.getString(res)
        Toast.makeText(context, tips, Toast.LENGTH_SHORT).show()
    }

    private fun showToast(string: String) {
        if (string.isNotEmpty()) {
            Toast.makeText(context, string, Toast.LENGTH_SHORT).show()
        }
    }

    internal fun showUploadingDialog(context: Activity) {
        // The previous dialog is dismissed before it is replaced, so no earlier instance is left
        // showing once the reference changes.
        if (mUploadingDialog != null) {
            mUploadingDialog?.dismiss()
        }
        mUploadingDialog = COUIAlertDialogBuilder(
            context,
            R.style.COUIAlertDialogRotatingStyle
        ).show()

        // The builder's show() has already displayed the dialog. The attach listener is added
        // afterwards, and show() is called again on the same dialog.
        mUploadingDialog?.run {
            addOnWindowAttachListener()
        }
        mUploadingDialog?.show()
        // Each time the dialog is shown, a fresh 60-second timeout starts and replaces any running
        // one.
        setCountDown()
    }
}
