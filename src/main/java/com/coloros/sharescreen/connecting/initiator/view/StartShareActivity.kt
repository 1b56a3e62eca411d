/*
 * Runs the screen in which a user enters a phone number, or picks one, and sends a screen-share
 * invitation from a bottom-sheet dialog. onCreate checks permissions, and only a grant (or a
 * refusal of storage alone) shows the sheet built by createContentView. In the sheet, a
 * TextWatcher reformats each edit, and a history popup follows the soft keyboard and the empty
 * field. The share button checks call state, the shared RequestRecordInfo.isSharing flag and
 * ShareConditionUtil, then calls sendShareRequest. That method switches the sheet to a timed
 * loading state and hands mApplyCallback to the view model. The callback either opens the waiting
 * page or pushes an InviteState into shareStateLiveData, whose observer shows the matching hint
 * dialog.
 */
package com.coloros.sharescreen.connecting.initiator.view

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import callback.ApplyCallback
import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.base.BaseVMActivity
import com.coloros.sharescreen.common.extensions.dismissWhenShowing
import com.coloros.sharescreen.common.extensions.getDeniedPermission
import com.coloros.sharescreen.common.extensions.isActivityRunning
import com.coloros.sharescreen.common.extensions.isPermissionGranted
import com.coloros.sharescreen.common.extensions.trimAll
import com.coloros.sharescreen.common.notification.NotificationHelper
import com.coloros.sharescreen.common.statistics.StatisticsManager
import com.coloros.sharescreen.common.utils.DoubleClickUtil
import com.coloros.sharescreen.common.utils.FoldStateUtil
import com.coloros.sharescreen.common.utils.KeyboardUtil
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.common.utils.PhoneNumberFormatter
import com.coloros.sharescreen.common.utils.PreferenceDelegate
import com.coloros.sharescreen.common.utils.ShareConditionUtil
import com.coloros.sharescreen.common.utils.SoftKeyboardMonitor
import com.coloros.sharescreen.common.utils.TimerUtil
import com.coloros.sharescreen.common.utils.ToastUtil
import com.coloros.sharescreen.connecting.initiator.InitiatorHelper
import com.coloros.sharescreen.connecting.initiator.view.adapter.ContactListAdapter
import com.coloros.sharescreen.connecting.initiator.viewmodel.StartShareViewModel
import com.coloros.sharescreen.connecting.permission.PermissionCheckerManager
import com.coloros.sharescreen.interfacemanager.data.WaitingExtraInfo
import com.coloros.sharescreen.request.RequestPrefs
import com.coloros.sharescreen.request.RequestRecordInfo
import com.coloros.sharescreen.request.RequestWrapper
import com.coloros.sharescreen.statemanager.StateManager
import com.coloros.sharescreen.statemanager.datatransfer.VersionSupporter
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.edittext.COUIEditText
import com.coui.appcompat.panel.COUIBottomSheetBehavior
import com.coui.appcompat.poplist.COUIPopupListWindow
import com.coui.appcompat.toolbar.COUIToolbar
import com.oplus.anim.EffectiveAnimationView
import callback.ConnectStateListener
import com.coloros.sharescreen.common.utils.DeviceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.sharescreen.history.Contact
import activity.ActivityHelper
import permission.PermissionHelper
import floatstate.CurrentState
import invite.InviteState
import sharetype.ShareType
import com.coloros.sharescreen.R
import floatstate.ShareState
import com.coloros.sharescreen.common.utils.ConfigUtil as NightModeUtil
import java.util.ArrayList
import java.util.Timer

/**
 * The activity is its own PermissionCheckerManager listener, so the result of checkPermission
 * comes back through onPermissionGranted, onPermissionDenied or onPermissionInterrupted.
 */
class StartShareActivity : BaseVMActivity<StartShareViewModel>(false),
    PermissionCheckerManager.Listener {

    /**
     * Last formatted text written into the input field. The TextWatcher compares against it to
     * tell its own setText calls from user edits.
     */
    private var normalizedInput = ""

    /**
     * Number without its prefix, taken from the raw input or from a chosen contact.
     * sendShareRequest trims it into trimmedPhone, and SMS-failure reporting uses it as is.
     */
    private var phoneNumberText = ""

    /**
     * Loading timeout timer created by changeToLoadingStatus. It is cancelled on every return to
     * normal status and when the activity pauses while finishing.
     */
    private var mTimer: Timer? = null

    private var smsDialog: AlertDialog? = null

    private var overlayDialog: AlertDialog? = null

    /**
     * Re-entry guard: it is true from the moment an apply request is sent until
     * changeToNormalStatus runs, so repeated share taps send only one request.
     */
    private var mIsApplying = false

    /**
     * Restored from saved state or intent extras by parseShareType, saved back in
     * onSaveInstanceState, and handed to CurrentState when a request is sent.
     */
    private var mShareType: ShareType = ShareType.UNKNOWN

    private var mBottomSheetDialog: StartShareBottomSheetDialog? = null

    private var mBottomDialogView: View? = null

    private var popupWindow: COUIPopupListWindow? = null

    private var isContactSelecting: Boolean = false

    /**
     * Set by checkPermission only when microphone or contacts access is missing. Storage does not
     * set it. It is cleared again when permission is granted.
     */
    private var mNeedAskForPermission: Boolean = false

    private var mInputEdText: COUIEditText? = null

    /**
     * Number actually sent with the apply request. goToWaitingPage reuses it for the waiting-page
     * extras and for the history entry.
     */
    private var trimmedPhone = ""

    /**
     * Tracks whether the field holds text, as updated in afterTextChanged. While true, outside
     * taps and back presses need a second attempt within DOUBLE_TOAST_INTERVAL to close the sheet.
     */
    private var hasInputText = false

    /**
     * Persisted flag: the first rationale-worthy denial sets it to true and finishes the activity,
     * so later denials reach the explanation dialog.
     */
    private var needShowGuideDialog by PreferenceDelegate(KEY_INVITED_UNRELIABLE_NETWORK, false)

    private var mPrimaryBt: Button? = null
    private var mSecondaryBt: Button? = null
    private var lastBackToastTime = 0L
    private var mLoadingView: EffectiveAnimationView? = null
    private var mClearIconIv: ImageView? = null
    private var mDecorView: View? = null
    /**
     * lastBackToastTime and lastOutsideToastTime hold when the matching warning toast was last
     * shown. createContentView resets both to 0, so the first attempt on a new sheet always shows
     * its toast.
     */
    private var lastOutsideToastTime = 0L
    private var mPopuWindowShowing = false
    private var softKeyboardMonitor: SoftKeyboardMonitor? = null
    /**
     * Time the history popup last closed. The input click handler uses it to ignore a click that
     * arrives within ONE_HUNDRED_MILLISECOND of that close.
     */
    private var lastDismissTime = 0L
    /**
     * Handles the result of viewModel.sendApply. Every failure clears the sharing flag and
     * restores the editable state. A success either opens the waiting page or falls back to the
     * SMS hint.
     */
    private val mApplyCallback = object : ApplyCallback {
        override fun onFail(errorCode: Int) {
            LogUtils.debug(TAG, "applyCallback onFail, code:$errorCode")
            RequestRecordInfo.isSharing = false
            changeToNormalStatus()
            // The two listed error codes show the INVITE_REACH_LIMIT dialog, and its button
            // reopens the keyboard later. Any other code reopens the keyboard at once so the user
            // can retry.
            if (errorCode != 1005006 && errorCode != 1005007) {
                setSoftInputVisible(true)
            } else {
                viewModel.shareStateLiveData.value = InviteState.INVITE_REACH_LIMIT
            }
        }

        override fun onSuccess() {
            LogUtils.debug(TAG, "applyCallback onSuccess")
            // A success without a room id counts as a failure. The screen goes back to normal and
            // no waiting page opens.
            if (TextUtils.isEmpty(RequestRecordInfo.assistanceApply.roomId)) {
                LogUtils.error(TAG, "RequestRecordInfo.assistanceApply.roomId empty")
                RequestRecordInfo.isSharing = false
                changeToNormalStatus()
                return
            }

            // If the target is logged in, the waiting page opens in CONNECTING state. Otherwise
            // the observer in initViewModel shows the SMS hint.
            if (RequestRecordInfo.assistanceApply.targetLogin) {
                goToWaitingPage(true, InviteState.CONNECTING)
                StatisticsManager.reportEnterWaitingPage()
            } else {
                changeToNormalStatus()
                RequestRecordInfo.isSharing = false
                viewModel.shareStateLiveData.value = InviteState.SMS_TO_SEND
            }
        }
    }


    /**
     * SMS result handler. Both branches wrap their work in launch. A failure shows the
     * SMS_SEND_FAILED dialog and reports the number, and a success opens the waiting page with the
     * not-logged-in state.
     */
    private val mSmsCallback = object : ApplyCallback {
        override fun onFail(errorCode: Int) {
            launch {
                LogUtils.warn(TAG, "onSuccess onFail, code:$errorCode")
                changeToNormalStatus()
                viewModel.shareStateLiveData.value = InviteState.SMS_SEND_FAILED
                InitiatorHelper.onSmsSendFailed(phoneNumberText)
            }
        }

        override fun onSuccess() {
            launch {
                LogUtils.debug(TAG, "smsCallback onSuccess")
                changeToNormalStatus()
                goToWaitingPage(false, InviteState.RECEIVER_NOT_LOGIN_IN_OR_REGISTERED)
            }
        }
    }

    private lateinit var mContactsAdapter: ContactListAdapter

    private var selectedContact: Contact? = null

    /**
     * Registered in onCreate and removed in onDestroy. Once the connection succeeds, the activity
     * returns RESULT_OK and finishes.
     */
    private val mConnStateCallback = object : ConnectStateListener {
        override fun onConnectSuccessSync() {
            LogUtils.debug(TAG, "connStateCallback onConnectSuccessSync()")
            launch {
                setResult(Activity.RESULT_OK)
                LogUtils.debug(TAG, "Finish activity when connect success.")
                finish()
            }
        }
    }

    override fun initView() {
        mBottomDialogView = createContentView(R.layout.sharescreen_bottom_share_dialog_view)
        LogUtils.debug(TAG, "mBottomDialogView: $mBottomDialogView")
    }

    override fun initViewModel() {
        // Runs for picked contacts, from the contact picker URI or from a history popup click. A
        // null contact clears the field.
        viewModel.selectedContactLiveData.observe(this, Observer<Contact?> { contact ->
            selectedContact = contact
            if (contact != null) {
                if (!contact.phoneNumber.isNullOrEmpty()) {
                    phoneNumberText = contact.phoneNumber.toString()
                    // normalizedInput is assigned before setText, so the TextWatcher sees matching
                    // text and does not reformat it a second time.
                    normalizedInput = PhoneNumberFormatter.normalize(phoneNumberText)
                    phoneNumberText = PhoneNumberFormatter.getPhoneNumWithoutPrefix(normalizedInput)
                    mInputEdText?.setText(normalizedInput)
                }
            } else {
                LogUtils.warn(TAG, "contact is null")
                mInputEdText?.setText("")
            }

        })

        // Refreshed history goes into the adapter that backs the contact popup.
        viewModel.historyLiveData.observe(this, Observer<List<Contact?>> {
            mContactsAdapter.replaceItems(it)
        })

        // Each of the three hint states replaces any visible smsDialog with a new one. Its button
        // moves the state to INVALID and reopens the keyboard. Other states change nothing here.
        viewModel.shareStateLiveData.observe(this, Observer<InviteState> {
            it?.let {
                when (it) {
                    InviteState.SMS_TO_SEND -> {
                        smsDialog?.dismissWhenShowing()
                        smsDialog = InitiatorHelper.createHintDialog(
                            this@StartShareActivity, R.string.sharescreen_send_sms_content_hint,
                            DialogInterface.OnClickListener { _, _ ->
                                viewModel.shareStateLiveData.value = InviteState.INVALID
                                setSoftInputVisible(true)
                            }
                        )
                        smsDialog?.show()
                        // Only the SMS_TO_SEND case reports this statistic, meaning the other side
                        // has not granted login.
                        StatisticsManager.reportOthersideNotGrantLogin()
                    }
                    InviteState.SMS_SEND_FAILED -> {
                        smsDialog?.dismissWhenShowing()
                        smsDialog = InitiatorHelper.createHintDialog(
                            this@StartShareActivity, R.string.sharescreen_sending_sms_error_hint,
                            DialogInterface.OnClickListener { _, _ ->
                                viewModel.shareStateLiveData.value = InviteState.INVALID
                                setSoftInputVisible(true)
                            }
                        )
                        smsDialog?.show()
                    }
                    InviteState.INVITE_REACH_LIMIT -> {
                        smsDialog?.dismissWhenShowing()
                        smsDialog = InitiatorHelper.createHintDialog(
                            this@StartShareActivity, R.string.sharescreen_send_reach_limit_hint,
                            DialogInterface.OnClickListener { _, _ ->
                                viewModel.shareStateLiveData.value = InviteState.INVALID
                                setSoftInputVisible(true)
                            }
                        )
                        smsDialog?.show()
                    }
                    else -> {}
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so mShareType is already set when the base class's
        // creation work runs.
        parseShareType(savedInstanceState)
        super.onCreate(savedInstanceState)
        LogUtils.verbose(TAG, "onCreate. ${hashCode()}")
        checkPermission()
        StateManager.getInstance().addCallback(mConnStateCallback)
        // With no share in progress, a leftover isSharing flag is cleared so the share button does
        // not report an ongoing invitation.
        if (CurrentState.getShareState() == ShareState.NONE) {
            RequestRecordInfo.isSharing = false
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtils.debug(TAG, "onResume() mNeedAskForPermission=$mNeedAskForPermission")
        // Cloud configuration is fetched off the main thread each time the screen resumes.
        lifecycleScope.launch(Dispatchers.Default) {
            RequestWrapper.getCloudConfig()
        }

        NotificationHelper.instance.cancelNotification(3001)
        // History is fetched again on each resume, so the popup reflects changes made elsewhere.
        viewModel.fetchHistory(this, true)
        mInputEdText?.requestFocus()
        mBottomSheetDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        // uiMode is the base class's stored night-mode value. If it differs from the current one,
        // a visible rationale dialog is rebuilt so it takes the new resources, and the stored
        // value is updated.
        val newUiMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        LogUtils.debug(TAG, "onResume() curUiMode:$newUiMode, mPreUiMode:$uiMode")
        if (newUiMode != uiMode) {
            if (overlayDialog?.isShowing == true) {
                val title = resources.getString(R.string.sharescreen_need_open_permission_title)
                val message = Html.fromHtml(
                    resources.getString(
                        R.string.sharescreen_permission_denied_content_1,
                        resources.getString(R.string.share_screen_name)
                    )
                )
                showRationaleDialog(title, message)
            }
            uiMode = newUiMode

        }


    }

    override fun onPause() {
        super.onPause()
        // The timer is cancelled only when the activity is really closing. A plain pause leaves a
        // running timeout in place.
        if (isFinishing) {
            mTimer?.cancel()
        }
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen drops any loading state and clears mIsApplying, so the sheet is
        // editable again on return.
        changeToNormalStatus()
    }

    override fun onDestroy() {
        KeyboardUtil.hideSoftInput(mInputEdText as View)
        overlayDialog?.dismissWhenShowing()
        mBottomSheetDialog?.dismiss()
        popupWindow?.dismiss()

        // Removing the callback here matches the add in onCreate, so the state manager stops
        // calling into this destroyed activity.
        StateManager.getInstance().removeCallback(mConnStateCallback)
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        mBottomSheetDialog?.dismiss()
        popupWindow?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.debug(TAG, "onActivityResult, requestCode=$requestCode, resultCode=$resultCode")
        // Only a successful pick that has a URI goes on. The field is cleared first, and the view
        // model's lookup then delivers the contact through selectedContactLiveData.
        if (requestCode == REQUEST_CODE_PICK_A_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {
                val uri = data?.data
                if (uri != null) {
                    mInputEdText?.setText("")
                    viewModel.queryContactByUri(this, uri)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The enum name is stored, and parseShareType turns it back with valueOf.
        outState.putString(KEY_SHARE_TYPE, mShareType.name)
        super.onSaveInstanceState(outState)
    }

    override fun onPermissionGranted() {
        LogUtils.debug(TAG, "onPermissionGranted()")
        // A grant shows the sheet, provided the activity is not finishing or destroyed.
        mNeedAskForPermission = false
        showBottomSheetDialog()
    }

    override fun onPermissionDenied(deniedPermissions: MutableList<String>) {
        val deniedPem = getDeniedPermission(deniedPermissions.toTypedArray())
        // If storage is the only missing permission, the flow goes on without it.
        if (deniedPem.size == 1 && deniedPem[0] == Manifest.permission.READ_EXTERNAL_STORAGE) {
            LogUtils.debug(TAG, "onPermissionDenied() only storage is not permitted")
            showBottomSheetDialog()
            return
        }
        // Storage is dropped before the rationale check, so a storage refusal alone never triggers
        // an explanation dialog.
        deniedPermissions.remove(Manifest.permission.READ_EXTERNAL_STORAGE)
        val finalList = PermissionHelper.getRationalePermissions(this, deniedPermissions)
        LogUtils.debug(TAG, "onPermissionDenied() $finalList")
        if (!finalList.isEmpty()) {
            LogUtils.debug(TAG, "onPermissionDenied...${finalList.size}")
            // The first time this branch is reached, the persisted flag is set and the activity
            // finishes. Later denials go straight on to the dialog below.
            if (!needShowGuideDialog) {
                needShowGuideDialog = true
                LogUtils.debug(TAG, "Finish activity needShowGuideDialog $needShowGuideDialog.")
                finish()
            }


            val title: String
            var message: CharSequence
            // The dialog content depends on the rationale list. Two or more entries get the
            // general text. A single entry gets contacts-specific text if it is READ_CONTACTS,
            // otherwise the microphone text.
            if (finalList.size > 1) {
                title = resources.getString(R.string.sharescreen_need_open_permission_title)
                message = Html.fromHtml(
                    resources.getString(
                        R.string.sharescreen_permission_denied_content_1,
                        resources.getString(R.string.share_screen_name)
                    )
                )
            } else {
                if (finalList.contains(Manifest.permission.READ_CONTACTS)) {
                    title = resources.getString(R.string.sharescreen_contact_permission_title)
                    message =
                        resources.getString(R.string.sharescreen_permission_denied_content_2, resources.getString(R.string.share_screen_name))
                } else {
                    title = resources.getString(R.string.sharescreen_open_mic_permission_title)
                    message =
                        resources.getString(R.string.sharescreen_microphone_permission_content, resources.getString(R.string.share_screen_name))
                }
            }
            showRationaleDialog(title, message)
        } else {
            // With nothing left that needs an explanation, the activity just closes.
            LogUtils.warn(TAG, "onPermissionDenied... finalList empty")
            LogUtils.debug(TAG, "Finish activity.")
            finish()
        }
    }

    private fun showRationaleDialog(title: String, message: CharSequence) {
        LogUtils.debug(TAG, "showRationalDialog()")
        // The previous dialog is always dismissed first, so at most one rationale dialog is on
        // screen. Nothing new is shown once the activity is no longer running.
        overlayDialog?.dismissWhenShowing()
        if (!isActivityRunning()) {
            return
        }
        // Both dialog actions close the activity. The user can only leave from here, for example
        // to grant access in settings.
        overlayDialog = PermissionHelper.createRationaleDialog(this, title, message, {
            finish()
        }, {
            finish()
        })
        overlayDialog?.show()
    }

    override fun onPermissionInterrupted(permissions: MutableList<String>) {
        super<PermissionCheckerManager.Listener>.onPermissionInterrupted(permissions)
        LogUtils.debug(TAG, "onPermissionInterrupt()")
    }

    companion object {
        private const val TAG = "StartShareActivity"
        private const val KEY_INVITED_UNRELIABLE_NETWORK = "need_show_contact_guide_dialog"
        private const val KEY_SHARE_TYPE = "share_type"
        private const val REQUEST_CODE_PICK_A_CONTACT = 1
        /**
         * Window in milliseconds within which a second outside tap or back press closes a sheet
         * that holds input.
         */
        private const val DOUBLE_TOAST_INTERVAL = 2000L
        /**
         * Debounce in milliseconds between a popup closing and an input click that might reopen
         * it.
         */
        private const val ONE_HUNDRED_MILLISECOND = 100L
    }

    private fun showBottomSheetDialog() {
        LogUtils.debug(TAG, "showBottomSheetDialog()")
        // Guards against showing a window for an activity that is going away. A sheet that is
        // already visible is not shown again.
        if (isFinishing || isDestroyed) {
            LogUtils.error(
                TAG, "Activity is finishing $isFinishing or destroyed $isDestroyed, no need show bottom dialog."
            )
            return
        }
        mBottomSheetDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    private fun startLoadingAnimation() {
        // Night mode selects the animation asset. The load is posted to the view so it runs on the
        // view's message queue after the current layout work.
        var isNightMode: Boolean = NightModeUtil.isNightMode(this)
        if (isNightMode) {
            mLoadingView?.let { view ->
                view.post(object : Runnable {
                    override fun run() {
                        view.setAnimation("loading_night.json")
                        view.playAnimation()
                    }
                })
            }
        } else {
            mLoadingView?.let { view ->
                view.post(object : Runnable {
                    override fun run() {
                        view.setAnimation("loading.json")
                        view.playAnimation()
                    }
                })
            }
        }
    }

    private fun sendShareRequest() {
        val waitingActivity: Activity? =
            BaseApplication.getInstance().findActivityByName(WaitingActivity::class.java.name)
        // A waiting page left open by an earlier invitation is closed before a new one starts.
        if (waitingActivity != null && waitingActivity.isActivityRunning()) {
            LogUtils.info(TAG, "callAssistanceApply() waitingActivity.finish()")
            waitingActivity.finish()
        }
        LogUtils.debug(TAG, "callAssistanceApply() mIsApplying:$mIsApplying")
        if (mIsApplying) {
            return
        }
        trimmedPhone = phoneNumberText.trimAll()
        // Inviting your own stored number is refused with a toast and sends nothing. For example,
        // if spSrcMobile and the trimmed input are both the same digits, the request stops here.
        if (TextUtils.equals(
                RequestPrefs.spSrcMobile,
                trimmedPhone
            )
        ) {
            ToastUtil.showShortResId(this@StartShareActivity, R.string.sharescreen_invite_itself)
            return
        }
        // Order matters: the start time, the guard flag and the share type are set, and the UI
        // locks with its timeout timer running, before the shared sharing flag is raised and the
        // request leaves.
        StateManager.getInstance().setRequestStartTime()
        mIsApplying = true
        CurrentState.setShareType(mShareType)
        changeToLoadingStatus()
        RequestRecordInfo.isSharing = true
        VersionSupporter.resetOtherSideFunctions()
        viewModel.sendApply(trimmedPhone, mApplyCallback)
    }

    private fun goToWaitingPage(isLogIn: Boolean, shareState: InviteState) {
        LogUtils.debug(TAG, "goToWaitingPage")
        ActivityHelper.prepare(this)
        // The waiting page is reached through an implicit action limited to this package.
        val intent = Intent("sharescreen.intent.action.initiator.WAITING")
        intent.setPackage(packageName)
        val bundle = Bundle()
        // The login flag goes into the extras as 1 or 0. Contact name and photo come from the last
        // selected contact and may be null when the number was typed.
        val waitingExtraInfo = WaitingExtraInfo(trimmedPhone, selectedContact?.contactName, selectedContact?.photoUri?.toString(),
                RequestRecordInfo.assistanceApply.roomId, if (isLogIn) { 1 } else { 0 },
                RequestRecordInfo.assistanceApply.linkEffectiveSeconds, 0)
        bundle.putParcelable("waiting_extra_info", waitingExtraInfo)
        bundle.putString("invite_state", shareState.name)
        intent.putExtras(bundle)
        // On devices that need it, the waiting page starts in a fresh task that replaces the
        // current one.
        if (DeviceUtils.shouldStartNewTask()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        startActivity(intent)
        // The number is added to history only after the waiting page is started, for both
        // logged-in and SMS paths.
        viewModel.addHistory(true, trimmedPhone)
    }

    override fun getViewModelClass(): Class<StartShareViewModel> = StartShareViewModel::class.java

    override fun getLayoutResId(): Int = R.layout.sharescreen_layout_start_share

    override fun useCouiTheme(): Boolean = true

    private fun changeToLoadingStatus() {
        LogUtils.debug(TAG, "changeToLoadingStatus")
        // The field stops taking focus and the keyboard is hidden, so the number cannot change
        // while a request is pending.
        mInputEdText?.isFocusable = false
        mInputEdText?.isFocusableInTouchMode = false
        mInputEdText?.clearFocus()
        setSoftInputVisible(false)
        mClearIconIv?.isClickable = false
        mClearIconIv?.visibility = View.GONE
        mLoadingView?.visibility = View.VISIBLE
        startLoadingAnimation()
        disableButton(mPrimaryBt, getString(R.string.sharescreen_button_progress_sharing))
        disableButton(mSecondaryBt)
        // The timer calls onLoadingTimeOut unless changeToNormalStatus cancels it first.
        mTimer = TimerUtil.createTimerAndStart(::onLoadingTimeOut)
    }

    /**
     * A timeout is treated like a failed SMS send: the UI resets, the SMS failure dialog appears
     * and the failure is reported for the current number.
     */
    private fun onLoadingTimeOut() {
        launch {
            changeToNormalStatus()
            viewModel.shareStateLiveData.value = InviteState.SMS_SEND_FAILED
            InitiatorHelper.onSmsSendFailed(phoneNumberText)
        }
    }

    private fun changeToNormalStatus() {
        LogUtils.debug(TAG, "changeToNormalStatus")
        // Resets mIsApplying, which unlocks sendShareRequest again, and makes the field editable.
        mIsApplying = false
        mInputEdText?.isFocusable = true
        mInputEdText?.isFocusableInTouchMode = true
        mInputEdText?.requestFocus()
        mClearIconIv?.isClickable = true
        mClearIconIv?.visibility = View.VISIBLE
        mLoadingView?.clearAnimation()
        mLoadingView?.visibility = View.GONE
        val text = mInputEdText?.editableText.toString()
        enableButton(mSecondaryBt)
        // The primary button is enabled only if the field has text. Its label goes back to the
        // share text in both cases.
        if (!TextUtils.isEmpty(text)) {
            enableButton(mPrimaryBt, getString(R.string.sharescreen_button_share))
        } else {
            disableButton(mPrimaryBt, getString(R.string.sharescreen_button_share))
        }
        mTimer?.cancel()
    }

    private fun showShareConfirmDialog() {
        // Continue sends the request and cancel does nothing. The dialog cannot be dismissed by
        // tapping outside or pressing back.
        COUIAlertDialogBuilder(this).setTitle(R.string.sharescreen_share_confirm_title)
            .setPositiveButton(R.string.sharescreen_btn_continue) { _, _ ->
                sendShareRequest()
            }
            .setNegativeButton(R.string.sharescreen_btn_cancel, null)
            .setCancelable(false).create().show()
    }

    private fun parseShareType(savedInstanceState: Bundle?) {
        // Saved state wins over intent extras. If neither has a value, the field keeps UNKNOWN.
        // valueOf throws for a stored name that is not a ShareType constant.
        val bundle: Bundle? = savedInstanceState ?: intent.extras
        if (bundle != null) {
            val name = bundle.getString(KEY_SHARE_TYPE, ShareType.UNKNOWN.name)
            mShareType = ShareType.valueOf(name)
        }
    }

    private fun setupInputListeners(inputEdit: COUIEditText?, primaryBt: Button?, isBottomDialog: Boolean) {
        inputEdit?.setOnClickListener {
            if (TextUtils.isEmpty(inputEdit?.text.toString())) {
                LogUtils.debug(TAG, "editInput click 0")
                // On an empty field, a click toggles the popup: it opens it when closed and closes
                // it when open. A non-empty field always closes it.
                if (!mPopuWindowShowing) {
                    //Make sure it's time to show.
                    if ((System.currentTimeMillis() - lastDismissTime) < ONE_HUNDRED_MILLISECOND) {
                        LogUtils.info(TAG, "No need show history window.Consider as last dismiss event caused by edit text click.")
                        return@setOnClickListener
                    } else {

                        // The popup opens only while the soft keyboard is visible, which matches
                        // the keyboard monitor that also opens and closes it.
                        val imeVisible =
                            WindowInsetsCompat.toWindowInsetsCompat(inputEdit.rootWindowInsets)
                                .isVisible(WindowInsetsCompat.Type.ime())
                        if (imeVisible) {
                            showContactPopupIfNeeded()
                        } else {
                            LogUtils.info(TAG, "IME is not visible, no need show popup window.")
                        }
                    }
                } else {
                    dismissContactPopup()
                    LogUtils.debug(TAG, "popupWindow is showing, dismiss it")
                }
            } else {
                LogUtils.debug(TAG, "editInput click is not zero, dismiss window")
                dismissContactPopup()
            }
        }
        // Any key release closes the popup. Returning false lets the key reach the field as usual.
        inputEdit?.setOnKeyListener { _, _, event ->
            if (event.action == KeyEvent.ACTION_UP) {
                LogUtils.debug(TAG, "OnKey dismiss popWindow")
                dismissContactPopup()
            }
            if (event.action == KeyEvent.KEYCODE_BACK) {
                dismissContactPopup()
            }
            false
        }
        // Deleting text refreshes history, so the popup shows current entries when the field
        // empties.
        inputEdit?.setOnTextDeletedListener(object : COUIEditText.OnTextDeletedListener {
            override fun onTextDeleted(): Boolean {
                viewModel.fetchHistory(this@StartShareActivity, true)
                return false
            }

        })
        inputEdit?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val input: String = s.toString()
                val cursorPosition = inputEdit.selectionStart
                // The guard stops recursion: setText below calls onTextChanged again, and the
                // second call finds input equal to normalizedInput and stops.
                if (normalizedInput != input) {
                    if (!TextUtils.isEmpty(input)) {
                        dismissContactPopup()
                    }
                    // The caret is placed from the text before and after normalizing, and
                    // normalizedInput is updated before setText so the recursive call exits.
                    val changed = PhoneNumberFormatter.normalize(input)
                    val newPosition =
                        calcCursorPosition(normalizedInput, input, changed, cursorPosition)
                    normalizedInput = changed
                    inputEdit.setText(changed)
                    inputEdit.setSelection(newPosition)
                    // The unprefixed number comes from the raw input, not the reformatted text.
                    phoneNumberText = PhoneNumberFormatter.getPhoneNumWithoutPrefix(input)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                val inputStr = s.toString()
                val isEmpty = TextUtils.isEmpty(inputStr)
                // The share button follows the field's emptiness. Emptying it also reloads history
                // for the popup.
                if (!isEmpty) {
                    enableButton(primaryBt)
                } else {
                    disableButton(primaryBt)
                    viewModel.fetchHistory(this@StartShareActivity, true)
                }
                hasInputText = inputStr.isNotEmpty()
            }
        })

        // The bottom-sheet field takes focus at once and the activity window asks for the keyboard
        // to stay visible.
        if (isBottomDialog) {
            inputEdit?.isFocusable = true
            inputEdit?.isFocusableInTouchMode = true
            inputEdit?.requestFocus()
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    /**
     * Returns the caret position after reformatting. At positions 4 or 9 it moves right by one
     * when the text grew, or when the length stayed the same and the old input was longer than the
     * old formatted text. It moves back by one when it would land right after a space, and it is
     * clamped to 0..newIn.length.
     */
    private fun calcCursorPosition(oldNorm: String, oldIn: String, newIn: String, cursorPosition: Int): Int {
        val delta: Int = if (cursorPosition == 3) {
            0
        } else if (cursorPosition == 8) {
            0
        } else if (cursorPosition == 4 || cursorPosition == 9) {
            // Example: cursor 4, oldIn "1234" (4 chars), newIn "123 4" (5 chars). The text grew,
            // so delta is 1 and the position is 5, which equals the length and is returned as is.
            if (newIn.length > oldIn.length || newIn.length == oldIn.length && oldIn.length > oldNorm.length) {
                1
            } else {
                0
            }
        } else {
            0
        }
        // Example for the space rule: position 5 in "1234 56" finds a space at index 4, so the
        // caret moves back to 4. The check needs the position to lie strictly inside newIn.
        var newPositon = cursorPosition + delta
        if (newPositon > 0 && newIn.isNotEmpty() && newIn.length > newPositon) {
            // Keep the cursor in front of a separator space.
            if (newIn[newPositon - 1] == ' ') {
                newPositon--
            }
        }
        return if (newPositon < 0) {
            0
        } else {
            if (newPositon > newIn.length) {
                newIn.length
            } else {
                newPositon
            }
        }
    }

    private fun setSoftInputVisible(isVisible: Boolean) {
        if (isVisible) {
            KeyboardUtil.showSoftInput(mInputEdText as View)
        } else {
            KeyboardUtil.hideSoftInput(mInputEdText as View)
        }
    }

    private fun createContentView(
        layoutRes: Int,
    ): View {
        // A visible sheet is closed before a new one is built. Its dismiss listener then runs its
        // usual configuration check.
        mBottomSheetDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }

        lastOutsideToastTime = 0L
        lastBackToastTime = 0L
        val contentView = layoutInflater.inflate(layoutRes, null)
        mClearIconIv = contentView.findViewById(R.id.contact_icon)
        mInputEdText = contentView.findViewById(R.id.starter_shared_number)
        mLoadingView = contentView.findViewById(R.id.start_share_loading_view)
        LogUtils.debug(TAG, "contentView = $contentView")
        val bottomSheetDialog =
            StartShareBottomSheetDialog(this, R.style.COUIAlertDialog_BottomAssignment).apply {
                setContentView(contentView)
                setLeftButton(getString(R.string.sharescreen_btn_cancel)) {
                    LogUtils.debug(TAG, "set cancel button listener")
                    dismiss()
                }
                setCenterButton(getString(R.string.sharescreen_button_share)) {
                    // Button taps that come too fast are ignored before any statistics or checks
                    // run.
                    if (DoubleClickUtil.isFastClickForKey(android.R.id.button3)) {
                        return@setCenterButton
                    }
                    LogUtils.debug(TAG, "in initButton")
                    StatisticsManager.reportClickSendInvitation()
                    // When the state manager reports isSendReady, only the in-call dialog is
                    // shown. While an invitation is already marked as sharing, a toast is shown
                    // instead.
                    if (StateManager.getInstance().isSendReady()) {
                        LogUtils.debug(TAG, "isIncall, return")
                        showInCallDialog()
                        return@setCenterButton
                    } else if (RequestRecordInfo.isSharing) {
                        ToastUtil.showShortResId(context, getInviteStatusMessage())
                        return@setCenterButton
                    }
                    // A share that is allowed may still need confirmation first. A share that is
                    // not allowed only shows the unauthorized toast.
                    if (ShareConditionUtil.isShareAllowed(context)) {
                        if (ShareConditionUtil.needShareConfirm(context)) {
                            showShareConfirmDialog()
                        } else {
                            sendShareRequest()
                        }

                    } else {
                        ToastUtil.showShortResId(context, R.string.sharescreen_lcm_unauthorized)
                    }
                }
                // The buttons are looked up after setContentView and the button setters have run.
                // The primary button starts disabled until text appears.
                mPrimaryBt = findViewById(android.R.id.button3)
                mSecondaryBt = findViewById(android.R.id.button2)
                disableButton(mPrimaryBt)
                initContactIcon(findViewById<ImageView>(R.id.contact_icon)!!)
                initToolbar(contentView)
                setupAdapter()
                setupInputListeners(inputEdit = findViewById<COUIEditText?>(R.id.starter_shared_number), primaryBt = mPrimaryBt, isBottomDialog = true)
                // Dismissing the sheet also closes the popup and the keyboard monitor. The
                // activity then finishes unless night mode, fold state, orientation, density or
                // font scale differs from what the sheet was built with, because then the sheet
                // was closed by a configuration change.
                setOnDismissListener {
                    LogUtils.debug(TAG, "dismiss bottomSheetDialog")
                    dismissContactPopup()
                    softKeyboardMonitor?.release(window)
                    val dialogConfig = getPreConfiguration()
                    val currentConfig = resources.configuration
                    val isNightModeChanged = extractNightMode(dialogConfig.uiMode) != extractNightMode(
                            currentConfig.uiMode
                    )
                    val isFoldStateChanged =
                            FoldStateUtil.foldingMode != getSavedUiMode()
                    val isOrientationChanged = currentConfig.orientation != dialogConfig.orientation
                    val isDpiChanged = currentConfig.densityDpi != dialogConfig.densityDpi
                    val isFontSizeChanged = currentConfig.fontScale != dialogConfig.fontScale
                    if (!isNightModeChanged
                            && !isFoldStateChanged
                            && !isOrientationChanged
                            && !isDpiChanged
                            && !isFontSizeChanged) {
                        LogUtils.debug(TAG, "configuration not changed, finish the activity.")
                        finish()
                    } else {
                        LogUtils.debug(TAG, "configuration changed, not finish the activity.")
                    }

                }

                // On ACTION_UP with text in the field, the first tap shows a toast and a feedback
                // animation, and a second tap within 2000 ms closes the sheet. For example, with a
                // toast at t, a tap at t+1500 closes it and a tap at t+2500 shows the toast again.
                // Without text, one tap closes it.
                setOutSideViewTouchListener(View.OnTouchListener { _, event ->
                    LogUtils.debug(TAG, "Outside touch event happens")
                    if (event.actionMasked == MotionEvent.ACTION_UP) {
                        dismissContactPopup()
                        if (hasInputText &&
                                (System.currentTimeMillis() - lastOutsideToastTime) > DOUBLE_TOAST_INTERVAL) {
                            contentView.post { doFeedbackAnimation() }
                            Toast.makeText(
                                this@StartShareActivity,
                                this@StartShareActivity.getString(R.string.sharescreen_outside_dialog_toast),
                                Toast.LENGTH_SHORT
                            ).show()
                            lastOutsideToastTime = System.currentTimeMillis()
                        } else {
                            dismiss()
                        }
                    }
                    // Every outside touch is consumed, so outside touches never reach default
                    // dialog handling.
                    true
                })

                setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, keyEvent: KeyEvent ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // A back release with text first makes the sheet non-cancelable and shows
                        // a toast. A second release within 2000 ms makes it cancelable again.
                        // Returning false leaves the close itself to the dialog's normal back
                        // handling, which obeys that flag.
                        if (keyEvent.action == KeyEvent.ACTION_UP && hasInputText) {
                            if ((System.currentTimeMillis() - lastBackToastTime) > DOUBLE_TOAST_INTERVAL) {
                                setCancelable(false)
                                contentView.post { doFeedbackAnimation() }
                                Toast.makeText(
                                    this@StartShareActivity,
                                    this@StartShareActivity.getString(R.string.sharescreen_back_dialog_toast),
                                    Toast.LENGTH_SHORT
                                ).show()
                                lastBackToastTime = System.currentTimeMillis()
                            } else {
                                setCancelable(true)
                            }
                        }
                    }
                    false
                })
            }
        mDecorView = bottomSheetDialog.window?.decorView
        if (mDecorView != null) {
            // The monitor is created only if the dialog has a decor view. Its callback opens the
            // history popup when the keyboard appears and closes it when the keyboard goes away.
            softKeyboardMonitor = SoftKeyboardMonitor(bottomSheetDialog.window)
            softKeyboardMonitor?.setOnSoftKeyBoardChangeListener(object : SoftKeyboardMonitor.OnSoftKeyBoardChangeListener {
                override fun onChange() {
                    val isShowing = softKeyboardMonitor?.isSoftKeyboardShowing() ?: false
                    if (isShowing) {
                        showContactPopupIfNeeded()
                    } else {
                        dismissContactPopup()
                    }
                }
            })
        }
        mBottomSheetDialog = bottomSheetDialog
        // Dragging is turned off only after mBottomSheetDialog is set, because disableDragView
        // reads that field.
        disableDragView()

        mInputEdText?.requestFocus()
        return contentView
    }

    private fun initContactIcon(view: View) {
        view.setOnClickListener {
            StatisticsManager.reportClickContacts()
            startActivityForResult(
                Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI),
                REQUEST_CODE_PICK_A_CONTACT
            )
        }
    }

    private fun disableDragView() {
        val behavior = mBottomSheetDialog?.behavior
        if (behavior is COUIBottomSheetBehavior<*>) {
            behavior.isDraggable = false
        }
        // INVISIBLE hides the drag handle while keeping its space in the layout.
        mBottomSheetDialog?.dragableLinearLayout?.dragView?.visibility = View.INVISIBLE
    }

    private fun extractNightMode(uiMode: Int): Int {
        // Masking with UI_MODE_NIGHT_YES keeps only the night bit, so two configurations differ
        // here only if one is night and the other is not.
        return uiMode and Configuration.UI_MODE_NIGHT_YES
    }

    private fun showInCallDialog() {
        COUIAlertDialogBuilder(this).setTitle(R.string.sharescreen_calling_hint)
            .setNegativeButton(R.string.sharescreen_dialog_i_know_button, null)
            .setCancelable(false).create().show()
    }

    private fun showContactPopup(contactsAdapter: ContactListAdapter, anchor: View) {
        // Each show builds a new window. dismissContactPopup drops the old one, so no popup is
        // reused.
        popupWindow = COUIPopupListWindow(this)
        resetPopupState()
        popupWindow?.setWidth(resources.getDimensionPixelSize(R.dimen.share_start_share_edit_width))
        popupWindow?.setAdapter(contactsAdapter)
        popupWindow?.setAnimationStyle(R.style.AlterPopListWindowFadeAnim)
        popupWindow?.setAnchorView(anchor)
        val marginBottom = resources.getDimensionPixelSize(R.dimen.share_start_share_bottom_edit_offset)
        popupWindow?.setOnItemClickListener { _, _, position, _ ->
            if (position !in 0 until contactsAdapter.items.size) {
                return@setOnItemClickListener
            }
            val contact: Contact = contactsAdapter.items[position]
            if (!isContactSelecting) {
                isContactSelecting = position != -1
            }
            var phoneNumber = contact.phoneNumber.toString()
            // A "+86" prefix is stripped before the number is written, and the setText here
            // triggers the TextWatcher.
            if (phoneNumber.startsWith("+86")) {
                phoneNumber = phoneNumber.substring(3).trim()
            }
            mInputEdText?.setText(phoneNumber)
            selectedContact = contact
            // Publishing the contact triggers the selectedContactLiveData observer, which
            // normalizes the number and writes it into the field again.
            viewModel.selectedContactLiveData.value = selectedContact
            isContactSelecting = false
        }
        popupWindow?.setOnDismissListener {
                LogUtils.info(TAG, "popupWindow dismiss.")
                // The close time is recorded for the click debounce, and the showing flag is
                // cleared however the popup closes.
                lastDismissTime = System.currentTimeMillis()
                mPopuWindowShowing = false
        }
        popupWindow?.show()
        mPopuWindowShowing = true
    }

    private fun showContactPopupIfNeeded() {
        // The popup needs saved history, an input view and an empty field. Any failed check closes
        // a popup that might be open.
        if (viewModel.getHistory().isEmpty()) {
            dismissContactPopup()
            LogUtils.error(TAG, "Contact list is empty, need dismiss the dialog.")
            return
        }
        if (mContactsAdapter == null) {
            LogUtils.error(TAG, "Contact adapter is null, no need show the window.")
            dismissContactPopup()
            return
        }
        if (mContactsAdapter.isEmpty) {
            LogUtils.error(TAG, "Adapter content is empty.")
        }
        val inputEdit: COUIEditText? = mInputEdText
        if (inputEdit == null) {
            LogUtils.error(TAG, "Edit input is null, no need show the dialog.")
            dismissContactPopup()
            return
        }
        if (inputEdit.text.toString().isNotEmpty()) {
            LogUtils.error(TAG, "Current is not empty, no need show the dialog.")
            dismissContactPopup()
            return
        }
        // If a popup is already showing, nothing happens, so at most one popup is open at a time.
        if (!mPopuWindowShowing) {
            showContactPopup(mContactsAdapter, mInputEdText as View)
        }
    }

    private fun checkPermission() {
        // Collects the permissions still missing. Microphone and contacts count as required, while
        // storage is requested but does not set mNeedAskForPermission.
        val itr = ArrayList<String>()
        if (!isPermissionGranted(Manifest.permission.RECORD_AUDIO)) {
            itr.add(Manifest.permission.RECORD_AUDIO)
            mNeedAskForPermission = true
        }

        if (!isPermissionGranted(Manifest.permission.READ_CONTACTS)) {
            itr.add(Manifest.permission.READ_CONTACTS)
            mNeedAskForPermission = true
        }
        LogUtils.debug(TAG, "checkPermission() fore two list.size=${itr.size}")


        if (!isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            itr.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // Even an empty list goes to the manager, and the result returns through this activity's
        // listener methods.
        PermissionCheckerManager.instance.requestPermissions(this, itr, this)


    }

    private fun getInviteStatusMessage(): Int {
        // Returns the same message resource on every call.
        return R.string.sharescreen_invitation_message_data_sharing
    }

    fun dismissContactPopup() {
        LogUtils.debug(TAG, "dismissPopupWindow")
        // Safe to call when no popup exists. The field is cleared, so the next show builds a new
        // window.
        popupWindow?.dismiss()
        popupWindow = null
        mPopuWindowShowing = false
    }

    private fun setupAdapter() {
        mContactsAdapter = ContactListAdapter(this, R.layout.sharescreen_item_contact, ArrayList<Contact>())
        mContactsAdapter.setContactDeleteListener(object : ContactListAdapter.OnContactDeleteListener {
            override fun onDelete(v: View, position: Int, id: Long) {
                if (v.id == R.id.contact_item_del) {
                    LogUtils.error(TAG, "on click delete item.")
                    // History is removed by the trimmed number, then the same row is removed from
                    // the adapter and the list is redrawn and shown again.
                    viewModel.removeHistory(true, mContactsAdapter.items[position].phoneNumber.toString().trimAll())
                    mContactsAdapter.items.removeAt(position)
                    mContactsAdapter.notifyDataSetChanged()
                    resetPopupState()
                    popupWindow?.show()
                }
            }

        })
    }

    private fun initToolbar(contentView: View?) {
        val toolbar = contentView?.findViewById<COUIToolbar>(R.id.toolbar)
        toolbar?.let {
            LogUtils.debug(TAG, "in initToolbar")
            it.title = it.context.getString(R.string.sharescreen_start_title)
            it.setIsTitleCenterStyle(true)
        }

    }

    private fun disableButton(button: Button?, text: String? = null) {
        button?.let {
            // A disabled button stays visible at 30% alpha and stops taking clicks. A null text
            // keeps the current label.
            it.alpha = 0.3f
            it.isClickable = false
            text?.apply {
                button.text = this
            }
        }
    }

    private fun enableButton(button: Button?, text: String? = null) {
        button?.let {
            // Reverses disableButton. Full alpha and clicks return, and the label changes only
            // when text is given.
            it.alpha = 1f
            it.isClickable = true
            text?.apply {
                button.text = this
            }
        }
    }

    // Intentionally does nothing.
    private fun resetPopupState() {
    }

}
