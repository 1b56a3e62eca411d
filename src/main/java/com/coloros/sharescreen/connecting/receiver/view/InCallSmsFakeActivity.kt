/*
 * Opens a room link delivered as an ACTION_VIEW intent and walks it through a chain of
 * asynchronous checks before starting the share foreground service. The first gate is the
 * agreement: if it is still pending, intent handling waits for the agreement listener. The chain
 * then verifies the link and maps the master flag to a share type. It refuses while a share is
 * already running, and finally queries the room status. The verification result is stored in a
 * field that the service launch later reads, so the launch must only follow a successful
 * verification. Every failure ends in a non-cancelable dialog whose button finishes the activity.
 */
package com.coloros.sharescreen.connecting.receiver.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.common.utils.ShareStateMonitor
import com.coloros.sharescreen.connecting.receiver.viewmodel.InCallSmsFakeViewModel
import com.coloros.sharescreen.request.RequestRecordInfo
import com.coloros.sharescreen.request.RequestWrapper
import com.coloros.sharescreen.request.model.bean.AssistanceMsgVerify
import com.coloros.sharescreen.request.model.bean.GetResult
import com.coloros.sharescreen.request.model.bean.PushApplyInfo
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.panel.COUIBottomSheetDialog
import floatstate.CurrentState
import com.coloros.sharescreen.R
import sharetype.ShareType

class InCallSmsFakeActivity : AppCompatActivity() {

    private var shareType: ShareType? = null

    private lateinit var viewModel: InCallSmsFakeViewModel

    private var alertDialog: AlertDialog? = null

    /**
     * Assigned only in onMsgVerifySuccess when data is non-null; startShareService reads it, and
     * reaching it earlier would throw an uninitialized-property error.
     */
    private lateinit var mAssistanceMsgVerify: AssistanceMsgVerify

    private var bottomSheetDialog: COUIBottomSheetDialog? = null

    /**
     * Registered only while the agreement is pending, so readIntent runs once, either here or
     * directly from onCreate.
     */
    private val agreeListener = object : ShareStateMonitor.ShareStateListener {
        override fun onAgree() {
            LogUtils.debug(TAG, "onAgree")
            readIntent()
        }
    }

    companion object {
        private const val TAG = "InCallSmsFakeActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel = ViewModelProviders.of(this).get(
            InCallSmsFakeViewModel::class.java
        )
        super.onCreate(savedInstanceState)
        // Intent handling waits until the agreement is accepted; agreeListener then runs
        // readIntent.
        if (ShareStateMonitor.needShowAgreement()) {
            ShareStateMonitor.setAgreeListener(agreeListener)
            bottomSheetDialog = ShareStateMonitor.showAgreementDialog(this)
        } else {
            readIntent()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the listener stops the monitor from calling readIntent on a destroyed activity;
        // the dialog may be null when no agreement was shown.
        ShareStateMonitor.setAgreeListener(null)
        ShareStateMonitor.dismissAgreementDialog(bottomSheetDialog)
    }

    private fun onMsgVerifyFail(code: Int, msg: String) {
        LogUtils.warn(TAG, "msgVerifyFail, code:$code, errorMsg:$msg")
        showErrorDialog(R.string.room_link_invalid)
    }

    private fun onMsgVerifySuccess(assistanceMsgVerify: AssistanceMsgVerify?) {
        LogUtils.debug(TAG, "msgVerifySuccess, data=$assistanceMsgVerify")
        if (assistanceMsgVerify == null) {
            showErrorDialog(R.string.room_link_invalid)
        } else {
            this.mAssistanceMsgVerify = assistanceMsgVerify
            // An isMaster value that maps to UNKNOWN is treated the same as an invalid link.
            val shareType = RequestWrapper.getShareTypeByPushInfo(assistanceMsgVerify.isMaster)
            if (shareType != ShareType.UNKNOWN) {
                this.shareType = shareType
                CurrentState.setShareType(shareType)
                // An active share blocks a second one before any status query is made.
                if (RequestRecordInfo.isSharing) {
                    showErrorDialog(R.string.already_sharing)
                } else {
                    viewModel.queryStatus(
                        assistanceMsgVerify.statusInstructionId,
                        {
                            onQueryOnceSuccess(it)
                        },
                        { code: Int, errorMsg: String ->
                            onQueryOnceFail(code, errorMsg)
                        }
                    )
                }
            } else {
                LogUtils.warn(TAG, "msgVerifySuccess, sms " + "ShareType.UNKNOWN illegal!")
                showErrorDialog(R.string.room_link_invalid)
            }
        }
    }

    /**
     * A failed status query does not block the flow; the service is still started.
     */
    private fun onQueryOnceFail(code: Int, errorMsg: String) {
        LogUtils.debug(TAG, "queryOnceFail = $code, $errorMsg")
        startShareService()
    }

    private fun onQueryOnceSuccess(getResult: GetResult?) {
        LogUtils.debug(TAG, "queryOnceSuccess data = $getResult")
        // Status 13 is the only value rejected; a null result or any other status proceeds to the
        // service.
        if (getResult?.status == 13) {
            showErrorDialog(R.string.room_status_invalid)
        } else {
            startShareService()
        }
    }

    /**
     * Copies the verified fields into the service payload, taking resolution from
     * observerResolution, then finishes because the activity has no further role.
     */
    private fun startShareService() {
        val pushApplyInfo = PushApplyInfo()
        pushApplyInfo.instructionId = mAssistanceMsgVerify.instructionId
        pushApplyInfo.statusInstructionId = mAssistanceMsgVerify.statusInstructionId
        pushApplyInfo.roomId = mAssistanceMsgVerify.roomId
        pushApplyInfo.mobile = mAssistanceMsgVerify.mobile
        pushApplyInfo.resolution = mAssistanceMsgVerify.observerResolution
        pushApplyInfo.isMaster = mAssistanceMsgVerify.isMaster
        pushApplyInfo.pushMillis = mAssistanceMsgVerify.pushMillis
        startForegroundService(createForegroundServiceIntent(pushApplyInfo))
        finish()
    }

    private fun readIntent() {
        // The flag is true only for ACTION_VIEW with data; such intents keep the activity alive
        // for the async callbacks or an error dialog. For example, ACTION_VIEW with null data
        // leaves it false and finishes at once. An empty roomLink sets it true and shows the
        // dialog.
        var flag = false
        if (intent != null) {
            val action = intent.action
            LogUtils.debug(TAG, "readIntent() action=$action")
            if (TextUtils.equals(action, Intent.ACTION_VIEW)) {
                val data = intent.data
                if (data != null) {
                    flag = true
                    val roomLink = data.getQueryParameter("roomInfoLink")
                    LogUtils.debug(TAG, "readIntent() roomLink=$roomLink")
                    if (!TextUtils.isEmpty(roomLink)) {
                        viewModel.queryRoomInfo(
                            roomLink!!,
                            { assistanceMsgVerify -> onMsgVerifySuccess(assistanceMsgVerify) },
                            { code, errorMsg -> onMsgVerifyFail(code, errorMsg ?: "") }
                        )
                    } else {
                        LogUtils.warn(TAG, "readIntent() roomLink empty!")
                        showErrorDialog(R.string.room_link_invalid)
                    }
                }
            }
        }
        if (!flag) {
            finish()
        }
    }

    private fun showErrorDialog(@StringRes resId: Int) {
        // An already-showing dialog is dismissed first, so at most one error dialog is visible
        // when several failures arrive.
        if (null != alertDialog && true == alertDialog!!.isShowing) {
            alertDialog?.dismiss()
        }
        alertDialog = COUIAlertDialogBuilder(this)
            .setTitle(resId)
            .setNegativeButton(R.string.dialog_confirm) { _, _ -> finish() }
            .setCancelable(false)
            .create()
        alertDialog?.show()
    }

    private fun createForegroundServiceIntent(pushApplyInfo: PushApplyInfo): Intent {
        // Sets the share type again from the same isMaster value used in onMsgVerifySuccess.
        CurrentState.setShareType(RequestWrapper.getShareTypeByPushInfo(pushApplyInfo.isMaster))
        val intent = Intent("sharescreen.intent.action.MEDIA_FOREGROUND_SERVICE")
        // Restricting to this package makes the service intent explicit, which
        // startForegroundService requires.
        intent.setPackage(packageName)
        val bundle = Bundle()
        bundle.putParcelable("content_info", pushApplyInfo)
        intent.putExtras(bundle)
        return intent
    }
}
