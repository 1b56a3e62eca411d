/*
 * Builds the user's settings screen from a preference XML, wires each entry to open a screen or
 * run an action, and keeps the entries in step with LiveData from the activity-scoped
 * SettingsModel. onCreatePreferences looks each preference up by key, and onViewCreated then sets
 * titles, click handlers and observers on them, so the lookups must happen first. The family-name
 * dialog opens from a click, or from onCreate when saved state says it was showing; its save
 * button calls the model, and the model's illegalCode LiveData then either shows an input error or
 * closes the dialog. The observer on the member list chooses between the dissolve and exit actions
 * and shows member management only to managers, while InviteLinkHelper is created on first use and
 * only under SettingsActivity.
 */
package com.heytap.familyguard.settings.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import com.heytap.familyguard.common.utils.Utils
import com.coloros.timemanagement.util.setLayoutWeight
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.edittext.COUIInputView
import com.coui.appcompat.preference.COUIJumpPreference
import com.coui.appcompat.preference.COUIPreferenceCategory
import com.customer.feedback.sdk.FeedbackHelper
import com.heytap.familyguard.R
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.extension.toastRawError
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.openid.OpenIdManager
import com.heytap.familyguard.common.utils.FlexibleUtils
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.groupmanager.MemberManagerActivity
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.settings.AboutActivity
import com.heytap.familyguard.settings.MyAccountActivity
import com.heytap.familyguard.settings.PrivacyActivity
import com.heytap.familyguard.settings.SettingsActivity
import com.heytap.familyguard.settings.SettingsModel
import com.heytap.familyguard.settings.UsersInfoActivity
import com.heytap.familyguard.settings.about.ui.CommonInformationActivity
import com.heytap.familyguard.utils.InviteLinkHelper
import com.heytap.familyguard.utils.InviteLinkViewModel
import com.heytap.familyguard.widget.LoadingPreference
import dagger.hilt.android.AndroidEntryPoint
import java.net.HttpURLConnection
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hilt generates the Hilt_SettingsPreferenceFragment base class this fragment extends, and this
 * annotation is what triggers that generation.
 */
@AndroidEntryPoint
class SettingsPreferenceFragment : Hilt_SettingsPreferenceFragment() {

    /**
     * Every preference field stays null when its key is absent from the XML, and every use goes
     * through a safe call, so a missing entry quietly turns off that feature.
     */
    private var prefAccountInfo: COUIJumpPreference? = null
    private var prefFamilyName: COUIJumpPreference? = null
    private var prefMemberManage: COUIJumpPreference? = null
    private var prefExitFamily: Preference? = null
    private var prefPrivacySettings: COUIJumpPreference? = null
    private var prefVersionName: LoadingPreference? = null
    private var prefAboutSettings: COUIJumpPreference? = null
    private var prefHelpSettings: COUIJumpPreference? = null
    private var prefSettingsTitle: COUIPreferenceCategory? = null
    /**
     * The builder and the dialog belong to the family-name editor; onSaveInstanceState,
     * adjustWeight and the result observers all read bottomAlertDialog.
     */
    private var bottomAlertDialogBuilder: COUIAlertDialogBuilder? = null
    private var bottomAlertDialog: AlertDialog? = null
    /**
     * Both view models are scoped to the host activity, so the fragment shares their state with
     * the activity and keeps it when only the fragment is rebuilt.
     */
    private val settingsModel: SettingsModel by activityViewModels()
    private val inviteLinkViewModel: InviteLinkViewModel by activityViewModels()
    /**
     * Filled by the member-list observer with the member flagged isSelf; it stays null until that
     * list arrives, so an early account click sends null extras.
     */
    internal var member: FamilyMemberOV? = null
    /**
     * The name the edit dialog compares against to decide whether save is allowed; it is set when
     * the view is ready and again whenever save is pressed.
     */
    internal var originFamilyName: String? = null
    private var prefAboutLocalInfo: COUIJumpPreference? = null
    private var prefAboutThirdPlatformInfo: COUIJumpPreference? = null

    /**
     * The dialog decor height captured by adjustWeight on a first-load call; it stays 0 if the
     * window or decor view is missing.
     */
    private var initDialogHeight = 0

    /**
     * Created lazily by getInviteLinkHelper and reused after that.
     */
    private var inviteLinkHelper: InviteLinkHelper? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The XML must be inflated before findPreference can return any of the entries below.
        addPreferencesFromResource(R.xml.preference_main_settings)
        prefAccountInfo = findPreference(PREF_ACCOUNT_INFO)
        prefFamilyName = findPreference(PREF_FAMILY_NAME)
        prefMemberManage = findPreference(PREF_MEMBER_MANAGE)
        prefExitFamily = findPreference(PREF_EXIT_FAMILY)
        prefVersionName = findPreference(PREF_VERSION_NAME)
        prefAboutSettings = findPreference(PREF_ABOUT_SETTINGS)
        prefPrivacySettings = findPreference(PREF_PRIVACY_SETTINGS)
        prefHelpSettings = findPreference(PREF_HELP_SETTINGS)
        prefSettingsTitle = findPreference(PREF_SETTINGS_FAMILY_TITLE)
        prefAboutLocalInfo = findPreference(PREF_ABOUT_LOCAL_INFO)
        prefAboutThirdPlatformInfo = findPreference(PREF_ABOUT_THIRD_PLATFORM_INFO)
    }
    override fun getTitle(): String {
        return resources.getString(R.string.setting_title_my)
    }
    override fun isNeedTitleCenter(): Boolean {
        return true
    }
    /**
     * Titles are set here, not in onCreatePreferences, so the app name can be added to them from
     * the context.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = context
        prefAboutSettings?.title = context.appendAppName(R.string.app_name_about_app)
        prefSettingsTitle?.title = context.appendAppName(R.string.app_name_setting_family_seeting)
        // initView asks the model for data through onViewReady before initObserver attaches its
        // observers; LiveData hands the latest value to each new observer, so values posted in
        // between still reach the screen.
        initView()
        initObserver()
        adjustToolBar()
    }

    private fun initView() {
        // Sends the current member's family id as a Long and the user id; both extras are null
        // while member is not yet known.
        prefAccountInfo?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            val intent = Intent(requireActivity(), MyAccountActivity::class.java)
            intent.putExtra("familyId", member?.familyId?.toLong())
            intent.putExtra("userId", member?.userId)
            startActivityForFlexible(intent)
            true
        }

        prefFamilyName?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            updateFamilyName()
            true
        }

        prefMemberManage?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            startActivityForFlexible(Intent(requireActivity(), MemberManagerActivity::class.java))
            true
        }

        prefAboutSettings?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            startActivityForFlexible(Intent(requireActivity(), AboutActivity::class.java))
            true
        }

        prefPrivacySettings?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            startActivityForFlexible(Intent(requireActivity(), PrivacyActivity::class.java))
            true
        }

        prefAboutLocalInfo?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            startActivityForFlexible(Intent(requireActivity(), UsersInfoActivity::class.java))
            true
        }

        prefAboutThirdPlatformInfo?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            startActivityForFlexible(Intent(requireActivity(), CommonInformationActivity::class.java))
            true
        }

        prefHelpSettings?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // Any Throwable from the feedback SDK is only logged, and the click still counts as
            // handled.
            try {
                val deviceId = OpenIdManager.getVaidString(false)
                // The device id is passed to the feedback helper only when it is non-empty;
                // otherwise the helper keeps whatever id it had.
                if (!TextUtils.isEmpty(deviceId)) {
                    FeedbackHelper.setId(deviceId)
                }

                val instance = FeedbackHelper.getInstance(requireContext())
                instance?.openFeedbackWithCode(requireActivity(), CODE_FEEDBACK)
            } catch (e: Throwable) {
                OppoLog.e(TAG, "open feed back error:$e")
            }
            true
        }

        // Taken before onViewReady, so it is null if the name has not loaded yet, and then any
        // non-blank text enables save.
        originFamilyName = settingsModel.familyName.value
        settingsModel.onViewReady()
        // Also runs from onNewIntent, so a later notification on the same activity is handled too.
        checkInVite()
    }

    private fun checkInVite() {
        // 如果是从通知栏点击过来的
        val activity = requireActivity()
        val intent = activity.intent
        // A non-null Instruction extra means the activity was opened from a notification; with no
        // extra, only the quit-response observer below is attached.
        val instruction = intent.getParcelableExtra<Instruction>("extra_instruction")
        OppoLog.d(TAG, "checkInVite: $instruction")
        instruction?.let {
            // The matching notification is cancelled before the dialog is shown.
            NotificationManager.cancelNotification(it.instructionId)
            // If isManager already holds a value the dialog opens at once; otherwise a one-shot
            // observer removes itself on its first value, so the dialog opens only once for this
            // instruction.
            settingsModel.isManager.value?.let { isManager ->
                getInviteLinkHelper()?.showExitJoinDialog(isManager)
            } ?: settingsModel.isManager.observe(viewLifecycleOwner, object : Observer<Boolean> {
                override fun onChanged(isManager: Boolean) {
                    settingsModel.isManager.removeObserver(this)
                    OppoLog.d(TAG, "checkInVite: isManager $isManager")
                    getInviteLinkHelper()?.showExitJoinDialog(isManager)
                }
            })
        }

        // Turns the result of a quit request into a toast.
        inviteLinkViewModel.quitResponse.observe(viewLifecycleOwner) {
            // A response with code QUIT_RESPONSE_CODE_REPEAT_REQUEST gets the same "request sent"
            // toast as a success.
            if (it.isSuccessful || QUIT_RESPONSE_CODE_REPEAT_REQUEST == it.code) {
                Toast.makeText(
                    context,
                    R.string.settings_family_group_exit_request_sent,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // Codes from 400 to 504 inclusive get the no-network toast; for example 404 or 500
                // do, while an unsuccessful 302 falls through to toastRawError.
                if (it.code <= HttpURLConnection.HTTP_GATEWAY_TIMEOUT &&
                    it.code >= HttpURLConnection.HTTP_BAD_REQUEST
                ) {
                    Toast.makeText(
                        context,
                        R.string.main_toast_refresh_no_network,
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (it.code == 599) {
                    // Code 599 gets the same no-network toast as the 400 to 504 range.
                    Toast.makeText(
                        context,
                        R.string.main_toast_refresh_no_network,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    it.toastRawError()
                }
            }
        }
    }

    private fun getInviteLinkHelper(): InviteLinkHelper? {
        val activity = activity
        // The helper is built only when the host is SettingsActivity; under any other host this
        // returns null and every dialog call through it does nothing.
        if (inviteLinkHelper == null && activity is SettingsActivity) {
            inviteLinkHelper = InviteLinkHelper(activity, inviteLinkViewModel)
        }
        return inviteLinkHelper
    }

    private fun startActivityForFlexible(intent: Intent) {
        // Adds the activity options from FlexibleUtils when that mode is supported; otherwise it
        // starts the activity plainly.
        if (FlexibleUtils.supportFlexible()) {
            startActivity(intent, FlexibleUtils.generateFlexibleOptions())
        } else {
            startActivity(intent)
        }
    }

    /**
     * Stores whether the name dialog is open and the text in its input, so onCreate can reopen it
     * after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val singleEditDialog = bottomAlertDialog
        if (singleEditDialog?.isShowing == true) {
            outState.putBoolean("is_showing_setting_family_name_dialog", true)
            outState.putString(
                "setting_family_name_dialog_content",
                singleEditDialog.findViewById<COUIInputView>(
                    com.platform.usercenter.bizuws.R.id.input_first
                )?.editText?.text.toString()
            )
        }
    }

    /**
     * Reads the keys written by onSaveInstanceState and rebuilds the name dialog before the
     * fragment's view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            val showSettingDialog = savedInstanceState.getBoolean(
                "is_showing_setting_family_name_dialog",
                false
            )
            val dialogContent = savedInstanceState.getString(
                "setting_family_name_dialog_content",
                ""
            )
            if (showSettingDialog) {
                // getString with a default never gives null here, so the restored path always
                // passes a non-null string, even "", and the name observer in autoShowKeyboard
                // then compares it with the stored name instead of overwriting it.
                updateFamilyName(dialogContent)
            }
        }
    }

    private fun updateFamilyName(dialogContent: String? = null) {
        OppoLog.i(TAG, "dissolveFamily")
        createSingleEditBottomDialog(dialogContent)
    }

    private fun createSingleEditBottomDialog(dialogContent: String? = null) {
        // Reset before any observer is attached, because LiveData passes its latest value to new
        // observers; a 1 left from an earlier save would otherwise close the new dialog at once.
        settingsModel.illegalCode.value = 0
        context?.let {
            bottomAlertDialogBuilder =
                COUIAlertDialogBuilder(
                    it,
                    com.platform.usercenter.bizuws.R.style.COUIAlertDialog_SingleEdit
                )
            bottomAlertDialogBuilder?.apply {
                setTitle(R.string.settings_group_name)
                // The click handlers stay null here because handleButton puts its own listener on
                // the shown positive button; pressing save then leaves the dialog open, and it
                // closes only when illegalCode becomes 1.
                setPositiveButton(R.string.settings_save, null)
                setNegativeButton(R.string.settings_cancel, null)
            }
            // show() has to run first, because findViewById and getButton return the dialog's
            // views only after it is shown.
            bottomAlertDialog = bottomAlertDialogBuilder?.show()
            // The delay lets the dialog be measured before adjustWeight reads its measured height.
            bottomAlertDialog?.window?.decorView?.postDelayed(
                {
                    adjustWeight()
                },
                DIALOG_ADJUST_DELAY
            )
            bottomAlertDialog?.let { dialog ->
                autoShowKeyboard(dialog, dialogContent)
            }
        }
    }

    /**
     * Fills in and focuses the name input, keeps the save button's enabled state in step with the
     * text, and links the dialog to the model's LiveData.
     */
    private fun autoShowKeyboard(alertDialog: AlertDialog, dialogContent: String? = null) {
        val inputView = alertDialog.findViewById<COUIInputView>(com.platform.usercenter.bizuws.R.id.input_first)
        inputView?.editText?.let { editText ->
            if (!dialogContent.isNullOrEmpty()) {
                // Restored text is set before the watcher is added, so setting it does not pass
                // through the watcher.
                editText.setText(dialogContent)
            }
            editText.isFocusable = true
            editText.requestFocus()
            // Save is enabled only for non-blank trimmed text that differs from originFamilyName;
            // with "Home" stored, " Home " and "   " leave it disabled, while "Home2" enables it.
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    s?.let {
                        val text = it.trim()
                        if (text.isNotEmpty()) {
                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = text.toString() != originFamilyName
                        } else {
                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = false
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
        }
        // Observed with the activity as owner, so this observer lives as long as the activity, not
        // only as long as the dialog.
        settingsModel.familyName.observe(requireActivity()) {
            if (dialogContent == null) {
                // For a new dialog the current name fills the field, and the watcher then disables
                // save because the text equals originFamilyName.
                inputView?.editText?.text = SpannableStringBuilder(it)
            } else {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = dialogContent != it
            }
        }
        // Keeps the soft keyboard open while the dialog is showing.
        alertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        // handleButton disables save when it starts, so the button begins disabled until the
        // watcher or the name observer enables it again.
        handleButton(alertDialog, inputView)
        // Codes -1 and 2001007 show the input-error text, 6001012 shows the sensitive-content
        // text, and 1 closes the dialog; 0 and any other code do nothing.
        val observer = Observer<Int> {
            if (inputView != null) {
                when (it) {
                    -1, 2001007 -> {
                        inputView.showError(resources.getText(R.string.login_page_input_error))
                    }
                    6001012 -> {
                        inputView.showError(resources.getText(R.string.login_page_input_sensitive))
                    }
                    1 -> {
                        bottomAlertDialog?.dismiss()
                    }
                }
            }
        }
        settingsModel.illegalCode.observe(requireActivity(), observer)
        // Removing the observer when the dialog closes stops it from acting on later codes meant
        // for a new dialog.
        bottomAlertDialog?.setOnDismissListener {
            settingsModel.illegalCode.removeObserver(observer)
        }
    }

    // 根据弹窗高度是否超出可用高度，调整弹窗内各面板的布局权重
    private fun adjustWeight(firstLoad: Boolean = true) {
        // The dialog is copied into a local so the null and isShowing checks stay valid for the
        // rest of the method.
        val bottomAlertDialog = bottomAlertDialog
        if (bottomAlertDialog == null || !bottomAlertDialog.isShowing || bottomAlertDialog.window == null) {
            return
        }
        val view = view
        // The height of the fragment's own view, or 0 when the view is not there, as when the
        // dialog was rebuilt from saved state.
        val rootHeight = (view?.bottom ?: 0) - (view?.top ?: 0)
        val statusBarHeight = Utils.getStatusBarHeight(bottomAlertDialog.context)
        // With firstLoad false, the height measured on an earlier call is reused; the only call
        // here uses the default of true.
        if (firstLoad) {
            initDialogHeight = bottomAlertDialog.window?.decorView?.measuredHeight ?: 0
        }
        val hasMessage =
            !TextUtils.isEmpty(bottomAlertDialog.findViewById<TextView>(android.R.id.message)?.text)
        val isSingleEdit =
            bottomAlertDialog.findViewById<View>(com.platform.usercenter.bizuws.R.id.input_first) != null
        // Example: a dialog of 1800 px plus a 100 px status bar against a 1850 px root gives 1900
        // ≥ 1850, so the scroll view takes weight 1, and a single-edit dialog with a message hides
        // its message panel; otherwise the scroll view gets weight 0 and any message is shown.
        if (initDialogHeight + statusBarHeight >= rootHeight) {
            bottomAlertDialog.findViewById<View>(R.id.scrollView)
                ?.setLayoutWeight(DIALOG_ADJUST_WEIGHT_ONE)
            if (isSingleEdit && hasMessage) {
                bottomAlertDialog.findViewById<View>(com.heytap.addon.R.id.contentPanel)?.visibility = View.GONE
            }
        } else {
            bottomAlertDialog.findViewById<View>(R.id.scrollView)
                ?.setLayoutWeight(DIALOG_ADJUST_WEIGHT_ZERO)
            if (hasMessage) {
                bottomAlertDialog.findViewById<View>(com.heytap.addon.R.id.contentPanel)?.visibility = View.VISIBLE
            }
        }
        // The custom panel always gets weight 1 and the button panel weight 0, so the input area
        // takes any extra space while the buttons keep their natural height.
        bottomAlertDialog.findViewById<View>(com.heytap.addon.R.id.customPanel)?.run {
            setLayoutWeight(DIALOG_ADJUST_WEIGHT_ONE)
        }
        bottomAlertDialog.findViewById<View>(com.heytap.addon.R.id.buttonPanel)
            ?.run {
                setLayoutWeight(DIALOG_ADJUST_WEIGHT_ZERO)
            }
    }

    /**
     * Sets the save button's click action, which sends the typed name to the model, and attaches a
     * second illegalCode observer that shows errors on the input.
     */
    private fun handleButton(alertDialog: AlertDialog, inputView: COUIInputView?) {
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.let { button ->
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = false
            button.setOnClickListener {
                // In sell mode save only shows a toast and sends nothing.
                if (SellModeUtil.isSellMode(alertDialog.context)) {
                    CancelPrevToast.toast(alertDialog.context, R.string.common_in_sell_mode)
                } else {
                    // The update is sent only when isNetWorkConnected returns true.
                    if (requireContext().isNetWorkConnected(R.string.main_toast_refresh_no_network)
                    ) {
                        // The untrimmed text becomes the new baseline before the request, so after
                        // a save the same text no longer enables the button.
                        originFamilyName = inputView?.editText?.text?.toString()
                        originFamilyName?.let {
                            settingsModel.updateFamilyName(it)
                        } ?: OppoLog.e(TAG, "familyName is null")
                    }
                }
            }
        }
        // Maps the same codes as the observer in autoShowKeyboard, but first turns on the input
        // view's error state before showing the text.
        val observer = Observer<Int>{
            if (inputView != null) {
                when (it) {
                    -1, 2001007 -> {
                        inputView.setEnableError(true)
                        inputView.showError(
                            resources.getText(R.string.login_page_input_error))
                    }
                    6001012 -> {
                        inputView.setEnableError(true)
                        inputView.showError(resources.getText(R.string.login_page_input_sensitive))
                    }
                    1 -> {
                        bottomAlertDialog?.dismiss()
                    }
                }
            }
        }
        settingsModel.illegalCode.observe(requireActivity(), observer)
        bottomAlertDialog?.setOnDismissListener {
            settingsModel.illegalCode.removeObserver(observer)
        }
    }

    private fun initObserver() {
        // Shows the family name as the assignment text on the family-name entry.
        settingsModel.familyName.observe(viewLifecycleOwner) {
            OppoLog.i(TAG, "initObserver familyName $it")
            prefFamilyName?.assignment = it
        }

        lifecycleScope.launch {
            // familyId is read once when the coroutine starts; if it is null then, the member list
            // is not observed for this view.
            val value = settingsModel.familyId.value ?: return@launch
            val listLiveData = settingsModel.getListMemberLiveData(value)
            listLiveData.observe(viewLifecycleOwner) { familyMemberOvs ->
                OppoLog.i(TAG, "initObserver list empty:${familyMemberOvs.isEmpty()}}")
                // Proceeds only when some member has isSelf set; list[0] is the first such member,
                // and it drives the account entry, the exit action and the visibility of member
                // management.
                if (familyMemberOvs.isNotEmpty() && familyMemberOvs.any { t -> t.isSelf }) {
                    val list = familyMemberOvs.filter { it -> it.isSelf }
                    val prefAccountInfoTemp = prefAccountInfo
                    prefAccountInfoTemp?.apply {
                        member = list[0]
                        title = member?.userName
                        summary = getString(
                            R.string.member_detail_owner_account_name,
                            member?.accountName
                        )
                        // Image loading runs on the IO dispatcher because target.get() blocks; the
                        // icon is then set on the main thread. With no avatar URL the sample
                        // avatar is used, and a failed load leaves the icon unchanged.
                        lifecycleScope.launch(Dispatchers.IO) {
                            member?.avatarUrl?.let {
                                val target = CommonImageLoader.loadImage(it)
                                    .override(
                                        context.resources.getDimensionPixelSize(
                                            R.dimen.member_info_icon_width
                                        ),
                                        context.resources.getDimensionPixelSize(
                                            R.dimen.member_info_icon_height
                                        )
                                    )
                                    .submit()
                                try {
                                    val source = target.get()
                                    launch(Dispatchers.Main) {
                                        setIcon(source)
                                    }
                                } catch (e: ExecutionException) {
                                }
                            } ?: launch(Dispatchers.Main) {
                                setIcon(
                                    context.getDrawable(
                                        com.heytap.familyguard.common.R.drawable.ic_avatar_sample
                                    )
                                )
                            }
                        }
                    }
                    val isManager = list[0].isManager

                    prefExitFamily?.apply {
                        // A manager gets the dissolve action; anyone else gets exit, and isOwner
                        // then chooses between the owner exit dialog and the plain exit dialog.
                        // Each action needs a network connection.
                        if (isManager) {
                            title = resources.getString(R.string.settings_family_group_dissolve)
                            onPreferenceClickListener = Preference.OnPreferenceClickListener {
                                if (requireContext().isNetWorkConnected(R.string.main_toast_refresh_no_network)
                                ) {
                                    getInviteLinkHelper()?.showDissolveDialog()
                                }
                                true
                            }
                        } else {
                            title = resources.getString(R.string.settings_family_group_exit)
                            onPreferenceClickListener =  Preference.OnPreferenceClickListener {
                                if (requireContext().isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
                                    if (settingsModel.isOwner.value == true) {
                                        getInviteLinkHelper()?.showOwnerExitDialog()
                                    } else {
                                        getInviteLinkHelper()?.showExitDialog()
                                    }
                                }
                                true
                            }
                        }
                    }

                    // Member management is shown only when the current member is a manager.
                    prefMemberManage?.isVisible = isManager
                } else {
                    OppoLog.i(TAG, "initObserver return direct")
                }
            }
        }

        // The version name is shown as the summary of the version entry.
        settingsModel.versionName.observe(viewLifecycleOwner) {
            OppoLog.d(TAG, "version->$it")
            prefVersionName?.summary = it
        }
        // When hashVersion is true the entry shows the update text in the button colour, and a
        // click starts the update; when false it shows the up-to-date text, greyed out.
        // setPreferenceClickable follows the same flag in both cases.
        settingsModel.hashVersion.observe(viewLifecycleOwner) {
            OppoLog.d(TAG, "hasNewVersion->$it")
            prefVersionName?.apply {
                if (it) {
                    setAssignmentTextColor(com.platform.usercenter.bizuws.R.color.coui_bottom_sheet_bottom_btn_text_color)
                    setAssignmentEnable(true)
                    setAssignment(getText(R.string.setting_version_update))
                    onPreferenceClickListener =
                        Preference.OnPreferenceClickListener {
                            settingsModel.startUpdate(requireActivity())
                            true
                        }
                } else {
                    setAssignmentTextColor(com.platform.usercenter.bizuws.R.color.coui_preference_secondary_text_color)
                    setAssignmentEnable(false)
                    setAssignment(getText(R.string.setting_version_is_new))
                }
                setPreferenceClickable(it)
            }
        }
        settingsModel.updateStatus.observe(viewLifecycleOwner) {
            OppoLog.d(TAG, "status->$it")
            // A null or non-zero status shows the loading view in place of the assignment text;
            // for example 0 shows the text, while 1 or null show the spinner.
            if (it == null || it != 0) {
                prefVersionName?.setLoadingViewVisibility(View.VISIBLE)
                prefVersionName?.setAssignmentVisibility(View.GONE)
            } else {
                prefVersionName?.setLoadingViewVisibility(View.GONE)
                prefVersionName?.setAssignmentVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Called by the host activity when it gets a new intent; the intent argument is not read,
     * because checkInVite reads the activity's intent.
     */
    fun onNewIntent(it: Intent) {
        checkInVite()
    }

    /**
     * The PREF_ keys must match the keys in preference_main_settings, or the matching field stays
     * null.
     */
    companion object {
        private const val TAG = "SettingsPreferenceFragment"
        /**
         * The code passed to openFeedbackWithCode when the help entry is clicked.
         */
        private const val CODE_FEEDBACK = "25080501"
        const val PREF_ACCOUNT_INFO = "pref_account_info"
        const val PREF_FAMILY_NAME = "pref_family_name"
        const val PREF_MEMBER_MANAGE = "pref_member_manage"
        const val PREF_EXIT_FAMILY = "pref_exit_family"
        const val PREF_VERSION_NAME = "pref_version_name"
        const val PREF_ABOUT_SETTINGS = "pref_about_settings"
        const val PREF_PRIVACY_SETTINGS = "pref_setting_privacy"
        const val PREF_HELP_SETTINGS = "pref_help_settings"
        const val PREF_ABOUT_LOCAL_INFO = "pref_about_local_info"
        const val PREF_ABOUT_THIRD_PLATFORM_INFO = "pref_about_third_platform_info"
        const val PREF_SETTINGS_FAMILY_TITLE = "setting_family_title"
        /**
         * Delay in milliseconds before adjustWeight runs on a newly shown dialog.
         */
        private const val DIALOG_ADJUST_DELAY = 100L
        private const val DIALOG_ADJUST_WEIGHT_ONE = 1.0f
        private const val DIALOG_ADJUST_WEIGHT_ZERO = 0.0f
        private const val IS_SHOWING_SETTING_FAMILY_NAME_DIALOG = "is_showing_setting_family_name_dialog"
        private const val SETTING_FAMILY_NAME_DIALOG_CONTENT = "setting_family_name_dialog_content"
        /**
         * A quit response with this code gets the same "request sent" toast as a successful one.
         */
        const val QUIT_RESPONSE_CODE_REPEAT_REQUEST = 6001016
    }
}
