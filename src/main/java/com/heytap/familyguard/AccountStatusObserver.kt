/*
 * Reacts to account and family-group state held in shared LiveData by resetting local data and
 * showing blocking dialogs on whichever activity is in front. The init block registers
 * forever-observers on login status, login fail code, family status, the album cellular-data
 * amount, and token and family id for logging. Each observer dispatches on the status value to a
 * handler that runs resets on GlobalScope and, when the app is in the foreground, shows a dialog
 * on the lifecycle processor's showing activity. The public check methods rebuild the same dialogs
 * for a given activity, and the dismiss methods close them by activity class name.
 * checkInstructionLoop must be called separately to start or stop instruction polling; no observer
 * registered here is ever removed, so the object lives as long as the application.
 */
package com.heytap.familyguard

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MediatorLiveData
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.dialog.COUISecurityAlertDialogBuilder
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.album.AlbumConstants
import com.heytap.familyguard.album.manager.AlbumUploadManager
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.member.FollowPermissionManager
import com.heytap.familyguard.common.member.SecurityManager
import com.heytap.familyguard.common.utils.PrivacyUtils
import com.heytap.familyguard.home.GuideManager
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.invite.InviteNotifyRepo
import com.heytap.familyguard.login.NewLoginActivity
import com.heytap.familyguard.map.utils.FenceUtil
import com.heytap.familyguard.member.manager.MemberCardSortManager
import com.heytap.familyguard.member.manager.MemberManager
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.syslimit.SystemLimitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 前台activity监听账户变化。
 */
class AccountStatusObserver(private val mApplication: FamilyGuardApplication,
                            private val mLifecycleProcessor: ActivityLifecycleProcessor) {
    /**
     * Only one of these dialogs is kept; showing a new one first dismisses the old one if it is
     * still visible.
     */
    private var loginOtherDeviceDialog: AlertDialog? = null
    /**
     * Keyed by Activity.localClassName; an entry is removed when its button is pressed or through
     * dismissExitDialogIfNeeded.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val exitDialogMap: MutableMap<String, Dialog> = HashMap()
    /**
     * Same keying as exitDialogMap, but a second dissolve dialog for the same class name replaces
     * the earlier entry.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val dissolveDialogMap: MutableMap<String, Dialog> = HashMap()

    /**
     * Guards showExitDialog against stacking dialogs; the dialog's dismiss listener sets it back
     * to null.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var showingExitDialog: Dialog? = null
    /**
     * Cleared after any button selection, when cellularDataNeed drops to zero or below, or through
     * dismissAlbumUploadDialogIfNeeded.
     */
    var albumUploadCellularDialog: Dialog? = null
    /**
     * Holds the pending delayed check from observeAccountStatus; each new trigger cancels and
     * replaces it.
     */
    var loopCheckJob: Job? = null


    /**
     * LiveData.observeForever must be called on the main thread, so the constructor has to run
     * there; a LiveData that already holds a value delivers it at once on registration.
     */
    init {
        initLogObserver()
        initFamilyStatusObserver()
        initLoginStatusObserver()
        initAlbumUploadStatusObserver()
    }

    companion object {
        private const val TAG = "AccountStatusObserver"
        /**
         * Milliseconds waited after a user id or token change before deciding whether instruction
         * polling should run.
         */
        private const val CHECK_INSTRUCTION_DELAY = 5_000L
    }

    /**
     * The check is a substring test: with package "com.a.b", the class "com.a.b.ui.Main" keeps its
     * theme, while "com.c.Main" gets the SDK theme.
     */
    private fun checkTheme(activity: Activity) {
        if (!activity.componentName.className.contains(activity.componentName.packageName))
            activity.setTheme(com.customer.feedback.sdk.R.style.AppTheme)//非本包名的Activity使用反馈SDK主题
    }

    /**
     * Reads the current login status synchronously and returns the created dialog for 2 or 3,
     * otherwise null; it does not reset any state itself, because only the dialog button does
     * that.
     */
    fun checkLoginStatus(activity: Activity): Dialog? {
        return when (SingletonRepository.getInstance().loginStatus.value) {
            2 -> {
                showLoginOtherDeviceDialog(activity, R.string.setting_family_group_login_other_device)
            }
            3 -> {
                showLoginOtherDeviceDialog(activity, R.string.setting_family_group_login_token_invalid)
            }
            else -> null
        }
    }

    /**
     * Reached from the login status observer for 2 or 3; the permission and limit checks are sent
     * only for 2.
     */
    private fun handleTokenInvalid(loginStatus: Int) {
        if(loginStatus == 2){
            FollowPermissionManager.sendCheckFollowPermission(mApplication, 2)
            SystemLimitManager.sendCheckSystemLimit(5)
        }
        // GlobalScope.launch without a dispatcher runs on Dispatchers.Default, so the token and
        // family id reset completes after the dialog below has already been shown.
        GlobalScope.launch {
            SingletonRepository.getInstance().tokenExpired()
            SingletonRepository.getInstance().setFamilyId(0)
        }

        if (mLifecycleProcessor.isApplicationInForeground()) {
            val showingActivity = mLifecycleProcessor.getShowingActivity()
            // The dialog is shown from here only when NewLoginActivity is on top.
            if (showingActivity is NewLoginActivity) {
                when (loginStatus) {
                    2 -> {
                        showLoginOtherDeviceDialog(showingActivity, R.string.setting_family_group_login_other_device)
                    }
                    3 -> {
                        showLoginOtherDeviceDialog(showingActivity, R.string.setting_family_group_login_token_invalid)
                    }
                }
            }
        }
        // Runs synchronously on the observer's thread, whether or not the app is in the
        // foreground.
        AlbumUploadManager.stopUpload(mApplication, true)
    }

    /**
     * 此方法不展示任何弹窗即可返回，仅处理数据逻辑
     */
    private fun handleLogout() {
        // Everything runs inside the coroutine: the token is expired before the family id is
        // reset, and upload is stopped last.
        GlobalScope.launch {
            SingletonRepository.getInstance().tokenExpired()
            SingletonRepository.getInstance().setFamilyId(0)
            FollowPermissionManager.sendCheckFollowPermission(BaseApplication.context, 4)
            SecurityManager.clearSecurityInfo()
            AlbumUploadManager.stopUpload(mApplication, true)
        }
    }

    /**
     * The exit dialog is shown synchronously before the background cleanup, so it appears while
     * the family id is still set.
     */
    private fun handleRemovedByAdmin() {
        if (mLifecycleProcessor.isApplicationInForeground()) {
            val showingActivity1 = mLifecycleProcessor.getShowingActivity()
            if (showingActivity1 != null) {
                showExitDialog(showingActivity1)
            }
        }
        GlobalScope.launch {
            SingletonRepository.getInstance().setFamilyId(0)
            OppoLog.d(TAG, "resumeWith")
            doStopSharing()
            FollowPermissionManager.sendCheckFollowPermission(mApplication, 5)
            SystemLimitManager.sendCheckSystemLimit(4)
            GuideManager.instance.clearGuideFlag()
            InviteNotifyRepo.clearInviteNotifyFlag()
            AlbumUploadManager.stopUpload(mApplication, true)
        }

    }

    /**
     * 此方法不展示任何弹窗即可返回，仅处理数据逻辑
     */
    private fun handleVerifiedExit() {
        // Posting 0 last re-delivers to the family status observer, where 0 matches no branch, so
        // the handling does not repeat.
        GlobalScope.launch {
            InviteNotifyRepo.clearInviteNotifyFlag()
            AlbumUploadManager.stopUpload(mApplication, true)
            SingletonRepository.getInstance().familyStatus.postValue(0)
        }
    }

    /**
     * Same order as handleRemovedByAdmin, and it also deletes stored fence location data and
     * member card sort and hide data.
     */
    private fun handleFamilyDissolved() {
        if (mLifecycleProcessor.isApplicationInForeground()) {
            val showingActivity1 = mLifecycleProcessor.getShowingActivity()
            if (showingActivity1 != null) {
                showDissolveDialog(showingActivity1)
            }
        }
        GlobalScope.launch {
            SingletonRepository.getInstance().setFamilyId(0)
            OppoLog.d(TAG, "resumeWith")
            doStopSharing()
            FenceUtil.deletePrefLocateData(mApplication)
            MemberCardSortManager.clearSortAndHideDataList()
            FollowPermissionManager.sendCheckFollowPermission(BaseApplication.context, 6)
            SystemLimitManager.sendCheckSystemLimit(4)
            GuideManager.instance.clearGuideFlag()
            InviteNotifyRepo.clearInviteNotifyFlag()
            AlbumUploadManager.stopUpload(mApplication, true)
        }

    }

    /**
     * The dialog cannot be cancelled, so only the neutral button closes it; its button posts
     * loginStatus 0, which the login observer ignores, and resets the family id in the background.
     */
    fun showLoginOtherDeviceDialog(activity: Activity, message: Int): Dialog? {
        if (loginOtherDeviceDialog != null && loginOtherDeviceDialog!!.isShowing) {
            loginOtherDeviceDialog?.dismiss()
        }
        checkTheme(activity)
        loginOtherDeviceDialog = COUIAlertDialogBuilder(activity)
                .setTitle(message)
                .setNeutralButton(com.heytap.familyguard.common.R.string.common_tip_get_it) { dialog, _ ->
                    dialog.dismiss()
                    GlobalScope.launch {
                        SingletonRepository.getInstance().loginStatus.postValue(0)
                        SingletonRepository.getInstance().setFamilyId(0)
                    }
                }.create()
        loginOtherDeviceDialog?.setCanceledOnTouchOutside(false)
        loginOtherDeviceDialog?.setCancelable(false)
        loginOtherDeviceDialog?.show()
        return loginOtherDeviceDialog
    }

    /**
     * A null amount counts as 0; FakeActivity never gets the dialog, and true tells the caller it
     * was shown.
     */
    fun checkAlbumUploadStatus(activity: Activity): Boolean {
        val uploadDataNeedAcount = AlbumUploadManager.cellularDataNeed.value ?: 0L
        if (uploadDataNeedAcount > 0 && activity !is FakeActivity) {
            showAlbumUploadCellularDialog(activity, uploadDataNeedAcount)
            return true
        }
        return false
    }


    /**
     * Status 4 causes guard data to be deleted from the database on the caller's thread before
     * sharing stops and the dialog is shown; FakeActivity is skipped.
     */
    fun checkFamilyStatusDissolve(activity: Activity): Boolean {
        val status = SingletonRepository.getInstance().familyStatus.value
        if (status == 4 && activity !is FakeActivity) {
            SingletonRepository.getInstance().deleteAllGuardDataForDb(activity)
            doStopSharing()
            showDissolveDialog(activity)
            return true

        }
        return false
    }

    /**
     * Same steps as checkFamilyStatusDissolve, but for status 3, and it shows the exit dialog.
     */
    fun checkFamilyStatusRemoved(activity: Activity): Boolean {
        val status = SingletonRepository.getInstance().familyStatus.value
        if (status == 3 && activity !is FakeActivity) {
            SingletonRepository.getInstance().deleteAllGuardDataForDb(activity)
            doStopSharing()
            showExitDialog(activity)
            return true
        }
        return false
    }


    /**
     * Every family-leaving path calls this to stop location sharing through MemberManager.destroy.
     */
    fun doStopSharing() {
        MemberManager.destroy()
    }

    private fun initFamilyStatusObserver() {
        // Values other than 3, 4 and 5 are ignored, including the 0 that the dialogs and
        // handleVerifiedExit post back.
        SingletonRepository.getInstance().familyStatus.observeForever {

            when (it) {
                4 -> {
                    handleFamilyDissolved()
                }
                3 -> {
                    //被管理员踢出小组，弹出提示弹窗
                    handleRemovedByAdmin()
                }

                5 -> {
                    handleVerifiedExit()
                }
            }

        }
    }

    private fun initLoginStatusObserver() {
        SingletonRepository.getInstance().loginStatus.observeForever {
            OppoLog.i(TAG, "login status on change:$it")
            when (it) {
                // Both statuses share one handler, which picks the message and the extra checks by
                // value.
                3, 2 -> {
                    handleTokenInvalid(it)
                }
                4 -> { //用户主动退出登录
                    handleLogout()
                }
            }
        }
        // Only code -1 is acted on; null values and other codes are only logged or ignored.
        SingletonRepository.getInstance().loginFailCodeLive.observeForever {code->

            if (code != null) {
                OppoLog.d(TAG, "onChanged code :$code")
                if (code == -1) {
                    doStopSharing()
                    //token无效事件发生时，应用退到后台，直接退出app(杀进程)
                    val showingActivity = mLifecycleProcessor.getShowingActivity()
                    OppoLog.d(TAG, "onChanged showingActivity:$showingActivity")
                    // NewLoginActivity is left alone; when isApplicationInStart is false the
                    // process exits, otherwise the user is sent back to login only if the privacy
                    // policy check passes.
                    if (showingActivity != null && showingActivity !is NewLoginActivity) {
                        if (!mLifecycleProcessor.isApplicationInStart()) {
                            mLifecycleProcessor.exitApp()

                        } else {
                            if (PrivacyUtils.checkPrivacyPolicy())
                                mApplication.backToLogin(showingActivity)
                        }

                    }

                    // A lingering logout status of 4 is cleared to 0 once the fail code has been
                    // handled.
                    if (SingletonRepository.getInstance().loginStatus.value == 4) {
                        SingletonRepository.getInstance().loginStatus.postValue(0)
                    }

                }
            }
        }
    }

    private fun initLogObserver() {
        // Only whether the token is empty is logged; the family id passes through SensitiveLog
        // before logging.
        SingletonRepository.getInstance().userToken.observeForever {
            OppoLog.i(TAG, "initObserver user tok is empty:${TextUtils.isEmpty(it)}")
        }
        SingletonRepository.getInstance().familyId.observeForever {
            OppoLog.i(TAG, "initObserver fam : ${SensitiveLog.encryptDataSynchronized(it.toString())}")
        }
    }

    /**
     * Each call creates a new mediator and a new forever-observer, so calling it twice triggers
     * observeAccountStatus twice per change, though the job cancellation collapses these into one
     * check.
     */
    fun checkInstructionLoop() {
        val m1 = MediatorLiveData<String>()
        m1.addSource(SingletonRepository.getInstance().userId) {
            OppoLog.i(TAG, "checkInstructionLoop user id change")
            m1.value = it
        }
        m1.addSource(SingletonRepository.getInstance().userToken) {
            OppoLog.i(TAG, "checkInstructionLoop user token change")
            m1.value = it
        }
        m1.observeForever {
            observeAccountStatus()
        }
    }

    /**
     * Debounces changes: if the user id changes and then the token changes 2 seconds later, the
     * first job is cancelled during its delay and only one check runs, 5 seconds after the token
     * change.
     */
    private fun observeAccountStatus() {
        loopCheckJob?.cancel()
        loopCheckJob = GlobalScope.launch(Dispatchers.IO) {
            delay(CHECK_INSTRUCTION_DELAY)
            val foreground = mLifecycleProcessor.isApplicationInStart()
            // A null token or user id counts as empty, which cancels polling.
            val tokenEmpty = SingletonRepository.getInstance().userToken.value?.isEmpty() ?: true
            val userIdEmpty = SingletonRepository.getInstance().userId.value?.isEmpty() ?: true
            OppoLog.i(TAG, "checkInstructionLoop foreground $foreground  user token empty:$tokenEmpty userid empty:$userIdEmpty")
            // With both values present and the app not in start, nothing happens; polling that is
            // already running is neither started nor cancelled.
            if (!tokenEmpty && !userIdEmpty) {
                if (foreground) {
                    if (!InstructionManager.isLoopPullRunning()) {
                        InstructionManager.loopPullInstructions()
                    }
                }
            } else {
                InstructionManager.cancelLoopPull()
            }
        }
    }

    /**
     * Read again when a dialog button is pressed, so the activity sent back to login may differ
     * from the one that showed the dialog.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getShowingActivity(): Activity? {
        return mLifecycleProcessor.getShowingActivity()
    }

    /**
     * Bytes are turned into whole megabytes by integer division: 5,242,880 shows as "5", and
     * anything under 1,048,576 shows as "0".
     */
    private fun showAlbumUploadCellularDialog(activity: Activity, uploadDataNeedAcount: Long) {
        checkTheme(activity)
        val msg = activity.getString(com.heytap.familyguard.album.R.string.album_upload_need_mobile_net, (uploadDataNeedAcount / 1024 / 1024).toString())
        val builder = COUISecurityAlertDialogBuilder(activity)
        builder.setTitle(R.string.COUI_SECURITY_DIALOG_LIMIT_TITLE)
        builder.setMessage(msg)
        builder.setChecked(false)
        builder.setHasCheckBox(true)
        builder.setNegativeTextId(com.heytap.familyguard.album.R.string.album_upload_waiting_wifi)
        builder.setPositiveTextId(com.heytap.familyguard.album.R.string.album_upload_continue)
        // When the box is checked, the chosen option is saved (1 to wait for Wi-Fi, 2 to
        // continue); either button then clears the field and posts 0, and the observer's dismiss
        // branch sees the field already null.
        builder.setOnSelectedListener { which, isCheck ->
            when (which) {
                DialogInterface.BUTTON_NEGATIVE -> {
                    if (isCheck) {
                        GlobalScope.launch {
                            dataStore.saveData(AlbumConstants.PREF_CELLULAR_DATA_SELECT, 1)
                        }
                    }
                }
                DialogInterface.BUTTON_POSITIVE -> {
                    AlbumUploadManager.resumeUpload(activity)
                    if (isCheck) {
                        GlobalScope.launch {
                            dataStore.saveData(AlbumConstants.PREF_CELLULAR_DATA_SELECT, 2)
                        }
                    }
                }
            }
            albumUploadCellularDialog = null
            AlbumUploadManager.cellularDataNeed.postValue(0)
        }
        // builder.show returns the dialog, which is kept so the observer and
        // dismissAlbumUploadDialogIfNeeded can close it.
        albumUploadCellularDialog = builder.show()
    }

    /**
     * Returns at once while an exit dialog is visible, so at most one is shown across all
     * activities.
     */
    fun showExitDialog(activity: Activity) {
        if (showingExitDialog != null && showingExitDialog!!.isShowing) return
        checkTheme(activity)
        val activityClassName = activity.localClassName
        // The button posts familyStatus 0 and sends the current top activity back to login; the
        // map entry uses the class name captured at creation.
        showingExitDialog = COUIAlertDialogBuilder(activity).setTitle(R.string.family_remove_group)
                .setNeutralButton(com.heytap.familyguard.common.R.string.common_tip_get_it) { dialog, _ ->
                    dialog.dismiss()
                    exitDialogMap.remove(activityClassName)
                    SingletonRepository.getInstance().familyStatus.postValue(0)
                    getShowingActivity()?.apply {
                        mApplication.backToLogin(this)
                    }
                }.setOnDismissListener { showingExitDialog = null }.create()

        showingExitDialog?.apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            show()
            // Notifications are cancelled only after the dialog has actually been shown.
            NotificationManager.cancelAllNotification()
            exitDialogMap[activityClassName] = this
        }
    }

    /**
     * The entry is removed even when the dialog is no longer showing; dismissing it also fires the
     * listener that clears showingExitDialog.
     */
    fun dismissExitDialogIfNeeded(activityClassName: String) {
        exitDialogMap[activityClassName]?.apply {
            if (isShowing) {
                dismiss()
            }
            exitDialogMap.remove(activityClassName)
        }
    }

    /**
     * Unlike showExitDialog, there is no single-instance check, so each call builds and shows a
     * new dialog.
     */
    fun showDissolveDialog(activity: Activity) {
        checkTheme(activity)
        val activityClassName = activity.localClassName
        val dissolveDialog = COUIAlertDialogBuilder(activity).setTitle(R.string.family_group_has_been_dissolved)
                .setMessage(R.string.delete_family_group_data)
                .setNeutralButton(com.heytap.familyguard.common.R.string.common_tip_get_it) { dialog, _ ->
                    dialog.dismiss()
                    dissolveDialogMap.remove(activityClassName)
                    SingletonRepository.getInstance().familyStatus.postValue(0)
                    // The family id is reset only when it is not already 0, which avoids a
                    // redundant write.
                    if ((SingletonRepository.getInstance().familyId.value ?: 0L) != 0L) {
                        GlobalScope.launch {
                            SingletonRepository.getInstance().setFamilyId(0)
                        }
                    }
                    getShowingActivity()?.apply {
                        mApplication.backToLogin(this)
                    }
                }.create()
        dissolveDialog.setCanceledOnTouchOutside(false)
        dissolveDialog.setCancelable(false)
        dissolveDialog.show()
        NotificationManager.cancelAllNotification()
        dissolveDialogMap[activityClassName] = dissolveDialog
    }

    /**
     * FakeActivity is skipped, so its lifecycle does not close a dialog that belongs to a real
     * activity.
     */
    fun dismissAlbumUploadDialogIfNeeded(activity: Activity) {
        if (activity !is FakeActivity) {
            albumUploadCellularDialog?.dismiss()
            albumUploadCellularDialog = null
        }
    }


    /**
     * The entry is removed whether or not the dialog was still visible.
     */
    fun dismissDissolveDialogIfNeeded(activityClassName: String) {
        dissolveDialogMap[activityClassName]?.apply {
            if (isShowing) {
                dismiss()
            }
            dissolveDialogMap.remove(activityClassName)
        }
    }

    /**
     * A positive amount shows the dialog only in the foreground with a showing activity; zero or
     * less closes any open one.
     */
    private fun initAlbumUploadStatusObserver() {
        AlbumUploadManager.cellularDataNeed.observeForever { value ->
            if (value > 0L) {
                if (mLifecycleProcessor.isApplicationInForeground()) {
                    val showingActivity = mLifecycleProcessor.getShowingActivity()
                    if (showingActivity != null) {
                        showAlbumUploadCellularDialog(showingActivity, value)
                    }
                }
            } else {
                if (albumUploadCellularDialog != null) {
                    albumUploadCellularDialog?.dismiss()
                    albumUploadCellularDialog = null
                }
            }

        }
    }
}
