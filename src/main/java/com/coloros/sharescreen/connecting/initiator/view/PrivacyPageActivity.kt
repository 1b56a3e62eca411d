/*
 * Holds back the start of a screen share until the privacy statement is accepted, then hands the
 * request on to the next page. The restored state or the launching intent gives a next-step flag,
 * 1 or 3, which the view model stores along with the parcelled info for that step. When a cast
 * display is active and the policy still needs consent, setting startLiveData to true makes its
 * observer open the statement sheet. The sheet's agree callback then runs switchToNext after a
 * short pause. Otherwise onCreate calls switchToNext at once. For flag 1, the loading dialog, a
 * loading timer and the apply call are driven through the view model's LiveData and shareCallback,
 * and the finish override stops the timer and hides the dialog.
 */
package com.coloros.sharescreen.connecting.initiator.view

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import callback.ApplyCallback
import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.base.BaseVMActivity
import com.coloros.sharescreen.common.extensions.isActivityRunning
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.common.utils.ShareStateMonitor
import com.coloros.sharescreen.common.utils.ShareStateMonitor.ShareStateListener
import com.coloros.sharescreen.common.utils.ToastUtil
import com.coloros.sharescreen.connecting.initiator.DialogHelper
import com.coloros.sharescreen.connecting.initiator.viewmodel.PrivacyPageViewModel
import com.coloros.sharescreen.connecting.roleswitch.RoleSwitcher
import com.coloros.sharescreen.request.RequestRecordInfo
import com.coloros.sharescreen.request.RequestWrapper
import com.coloros.sharescreen.request.model.bean.PushApplyInfo
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.oplus.sharescreen.sdk.bean.InCallingInfo
import com.oplus.sharescreen.sdk.bean.WaitingInfo
import connection.ConnectionState
import floatstate.CurrentState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.coloros.sharescreen.R.anim as AnimIds
import com.coloros.sharescreen.R.layout as LayoutIds
import com.coloros.sharescreen.R.string as StringIds

class PrivacyPageActivity : BaseVMActivity<PrivacyPageViewModel>(false) {
    private var bottomSheetDialog: COUIBottomSheetDialog? = null
    private var switchLoadingDialog: AlertDialog? = null
    /**
     * Receives the result of startApply for flag 1. The result can arrive after the page has gone,
     * so each branch checks isActivityRunning before it opens a page or shows a toast.
     */
    private val shareCallback = object : ApplyCallback {
        override fun onSuccess() {
            // The share goes on in the waiting page, which opens only while the flag is set; it is
            // reset here only when the activity is already gone.
            if (!this@PrivacyPageActivity.isActivityRunning()) {
                RequestRecordInfo.isSharing = false
                return
            }
            // The stored extras, including the waiting info, are passed on so the waiting page
            // works on the same request.
            val bundle = viewModel.extras
            RoleSwitcher.jumpWaiting(this@PrivacyPageActivity, bundle, this@PrivacyPageActivity.packageName)
            finish()
        }

        override fun onFail(errorCode: Int) {
            // Cleared whether or not the page is still open, so a failed apply never leaves a
            // share marked as under way.
            RequestRecordInfo.isSharing = false
            if (this@PrivacyPageActivity.isActivityRunning()) {
                ToastUtil.showShortResId(this@PrivacyPageActivity, StringIds.shareFailed)
                finish()
            }
        }

    }

    /**
     * Called when the user agrees in the sheet that the startLiveData observer opens. It is
     * registered with ShareStateMonitor there and unregistered in onDestroy.
     */
    private val statementCallback = object : ShareStateListener {
        override fun onAgree() {
            LogUtils.debug(TAG, "onAgree")
            // The observer acts only on true, so posting false means a later delivery of this
            // value cannot ask for the sheet again.
            viewModel.startLiveData.postValue(false)
            launch {
                // Waits 300 ms before going on; delay suspends the coroutine rather than blocking
                // the thread.
                delay(300)
                switchToNext()
            }
        }
    }


    override fun initView() {

    }

    override fun getViewModelClass(): Class<PrivacyPageViewModel> = PrivacyPageViewModel::class.java

    override fun useCouiTheme(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.activity_privacy_page
    }

    private fun dismissSwitchLoading() {
        LogUtils.debug(TAG, "dismissSwitchLoading")
        switchLoadingDialog?.dismiss()
    }

    private fun readIntent(bundle: Bundle?) {
        LogUtils.debug(TAG, "readIntent() viewModel.bundle=${viewModel.extras}")
        // Restored state is preferred, and the launching intent's extras are read only when it is
        // null. From onNewIntent, the new intent's bundle arrives here instead.
        val extraBundle = bundle ?: intent.extras
        LogUtils.debug(TAG, "readIntent() extraBundle=$extraBundle")
        if (extraBundle != null) {
            // The parcelables read below are SDK types, so the bundle is given this class's loader
            // to unparcel them.
            extraBundle.classLoader = PrivacyPageActivity::class.java.classLoader
            val flag = extraBundle.getInt("extra_next_flag", 0)
            LogUtils.debug(TAG, "readIntent() flag=$flag")
            // An invalid flag leaves the earlier state and extras unchanged. For example, a new
            // intent with flag 0 on a page already in state 3 keeps state 3, and the page stays
            // open.
            if (isValidNextFlag(flag)) {
                viewModel.state = flag
                viewModel.extras = extraBundle
                when (viewModel.state) {
                    1 -> {
                        (extraBundle.getParcelable<WaitingInfo>("extra_sdk_waiting_info"))?.let {
                            viewModel.waitingInfo = it
                        }
                    }
                    3 -> {
                        (extraBundle.getParcelable<InCallingInfo>("extra_sdk_in_calling_info"))?.let {
                            viewModel.inCallingInfo = it
                        }
                    }
                }
            }
            // The page closes only if neither this bundle nor an earlier one set a valid state.
            if (!isValidNextFlag(viewModel.state)) {
                LogUtils.error(TAG, "readIntent() error extra nextFlag")
                finish()
            }
        } else {
            LogUtils.error(TAG, "readIntent() null extra")
            finish()
        }
    }

    // 1: go on with a waiting request, 3: go on to the in-calling page
    private fun isValidNextFlag(flag: Int): Boolean {
        return flag == 1 || flag == 3
    }

    private fun showLoadingLayout(show: Boolean) {
        LogUtils.debug(TAG, "showLoadingLayout() $show")
        if (show) {
            showSwitchLoading()
        } else {
            dismissSwitchLoading()
        }
    }

    private fun showSwitchLoading() {
        if (!isActivityRunning()) {
            return
        }
        LogUtils.debug(TAG, "showSwitchLoading")
        switchLoadingDialog = DialogHelper.showDialog(this, StringIds.switchLoading)
    }

    private fun switchToNext() {
        when (viewModel.state) {
            1 -> {
                // Without valid waiting info no apply is sent, and the page just closes.
                if (viewModel.waitingInfo.checkValid()) {
                    // Set before the apply so the waiting page opened on success sees a share
                    // under way. shareCallback and the timeout observer clear it if the apply
                    // fails or times out.
                    RequestRecordInfo.isSharing = true
                    // Setting cancelLiveData to true shows the loading dialog through its observer
                    // in initViewModel.
                    viewModel.cancelLiveData.postValue(true)
                    viewModel.startLoadingTimer()
                    viewModel.startApply(shareCallback)
                } else {
                    LogUtils.error(TAG, "switchToNext() go request null info!")
                    finish()
                }
            }
            3 -> {
                val bundle = viewModel.extras
                // The incoming page opens only while a share is under way, as for a request.
                RequestRecordInfo.isSharing = true
                if (BaseApplication.getInstance().isInBackground()) {
                    // No screen of the app is in front: the request rings as a notification, whose
                    // tap opens the incoming page.
                    startReceiveService(viewModel.inCallingInfo)
                } else {
                    RoleSwitcher.jumpInCalling(this, bundle, this.packageName)
                }
                finish()
            }
        }
    }

    private fun startReceiveService(info: InCallingInfo) {
        // Fills the shared state before the service starts, mapping the SDK type through
        // RequestWrapper and using the show name as the session id.
        CurrentState.setShareType(RequestWrapper.getShareTypeByPushInfo(info.type))
        CurrentState.setSessionId(info.showName)
        val pushInfo = PushApplyInfo(
            info.instructionIdInfo, info.statusInstructionIdInfo, "", info.roomIdInfo, "", info.resolutionInfo, info.type
        )
        // The intent is limited to this app's package, so the action resolves only to a service in
        // this app.
        startService(
            Intent("sharescreen.intent.action.FULL_SCREEN_RECEIVE_SERVICE").setPackage(packageName)
                .putExtra("content_info", pushInfo)
        )
    }

    override fun finish() {
        // Each close path in this class runs through here, so the timer is stopped and the loading
        // dialog dismissed even when a callback or observer calls finish.
        super.finish()
        viewModel.stopLoadingTimer()
        showLoadingLayout(false)
        overridePendingTransition(AnimIds.finish_enter, AnimIds.finish_exit)
    }

    override fun initViewModel() {
        viewModel.startLiveData.observe(this, Observer { needShow ->
            if (needShow == true) {
                // Only one sheet is made for each activity; later true values are ignored while
                // one exists.
                if (bottomSheetDialog == null) {
                    ShareStateMonitor.setListener(statementCallback)
                    bottomSheetDialog = ShareStateMonitor.createDialog(this)
                }
            }
        })
        viewModel.cancelLiveData.observe(this, Observer { isCanceled ->
            if (isCanceled == true) {
                showLoadingLayout(true)
            }
        })
        viewModel.timeoutLiveData.observe(this, Observer { isTimeout ->
            if (isTimeout == true) {
                // A timeout is handled like a failed apply: the flag is cleared, a toast is shown
                // and the page closes.
                RequestRecordInfo.isSharing = false
                ToastUtil.showShortResId(this, StringIds.shareFailed)
                finish()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState, when present, takes the place of the intent extras.
        readIntent(savedInstanceState)
        // Consent is asked only while a cast display is active and the policy still needs it; in
        // every other case the page goes straight on.
        if (ConnectionState.isCastDisplayState() && ShareStateMonitor.isPrivacyPolicyNeeded()) {
            // Checked first so that a value already true is not set again, which would notify the
            // observer once more.
            if (viewModel.startLiveData.value != true) {
                viewModel.startLiveData.value = true
            }
        } else {
            LogUtils.info(TAG, "do not need to show privacy page, switchToNext")
            switchToNext()
        }
    }

    override fun onDestroy() {
        LogUtils.debug(TAG, "onDestroy")
        super.onDestroy()
        // Removing the listener keeps onAgree from running switchToNext for a destroyed page.
        ShareStateMonitor.setListener(null)
        ShareStateMonitor.dismissDialog(bottomSheetDialog)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtils.info(TAG, "onNewIntent() intent=$intent")
        val bundle = intent?.extras
        if (bundle != null) {
            readIntent(bundle)
        }
    }

    override fun onResume() {
        super.onResume()
        // When the page comes back to the front and consent is no longer needed, any open sheet is
        // closed.
        if (!ConnectionState.isCastDisplayState() || !ShareStateMonitor.isPrivacyPolicyNeeded()) {
            LogUtils.debug(TAG, "not needShowPrivacyPolicy, release")
            if (bottomSheetDialog?.isShowing == true) {
                ShareStateMonitor.dismissDialog(bottomSheetDialog)
            }
        }
    }

    companion object {
        private const val TAG = "PrivacyPageActivity"
    }

}
