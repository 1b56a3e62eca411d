/*
 * Lets the user pick which kinds of data (location, app usage, security, health) to share with
 * another family member, then walks through the matching permission checks before asking
 * ShareDataViewModel to share. The activity is opened either from a notification carrying an
 * Instruction or from the member detail screen with separate extras. Both paths fill the view
 * model's share target. Four switch LiveData values enable the next button, and haveShared hides
 * it. Pressing it fills checkPermissionInfo and starts a chain in checkPermission. Each step
 * clears one flag, and each check calls checkPermission again when done, until shareData runs and
 * ShareDataCodeObserver reports the result.
 */
package com.heytap.familyguard.member

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.coui.appcompat.button.COUIButton
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.snackbar.COUISnackBar
import com.coui.appcompat.statement.COUIFullPageStatement
import com.heytap.familyguard.common.R as CommonR
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.getLocationPermissionArray
import com.heytap.familyguard.common.extension.locationBackgroundPermissionGranted
import com.heytap.familyguard.common.extension.locationFinePermissionGranted
import com.heytap.familyguard.common.extension.readLongSync
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.extension.saveDataAsync
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.common.utils.PermissionDialogUtil
import com.heytap.familyguard.common.utils.UsageStatsPermissionCheckUtils
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.common.widget.dialog.CustomBottomSheetDialogView
import com.heytap.familyguard.health.HealthAuthUtils
import com.heytap.familyguard.health.constant.HealthConstant
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.member.bean.MemberBasicInfo
import com.heytap.familyguard.member.bean.ShareDataInfo
import com.heytap.familyguard.member.viewmodel.ShareDataViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hosts a single ShareDataPreferenceFragment above a next button, and owns the permission chain
 * and the dialogs around sharing.
 */
@AndroidEntryPoint
@SuppressLint("ScreencaptureDetector")
class ShareDataActivity : Hilt_ShareDataActivity() {

    companion object {

        private const val TAG = "ShareDataActivity"

        /**
         * Fragment tag, looked up in onCreate so a recreated activity reuses its fragment instead
         * of adding a second one.
         */
        private const val FRAGMENT = "fragment"

        /**
         * Extra holding a FamilyMemberOV that is written into viewModel.selfInfo on the member
         * detail path.
         */
        const val KEY_DATA_MEMBER = "member"

        const val USER_INFO_SHOW = "user_info_show"

        /**
         * When this Instruction extra is present, the activity treats itself as opened from a
         * notification.
         */
        const val EXTRA_INSTRUCTION = "extra_instruction"

        /**
         * Read from the intent and forwarded unchanged into the fragment's arguments.
         */
        const val IS_FLEXIBLE = "is_flexible"

        /**
         * Request code matched in onRequestPermissionsResult to continue the chain after the
         * location prompt.
         */
        private const val CODE_PERMISSION_LOCATION = 1000

        private const val TIME_DELAY = 500L

        /**
         * Values for from; only FROM_NOTIFICATION changes behaviour, in checkFrom.
         */
        private const val FROM_MEMBER_DETAIL = 0
        private const val FROM_NOTIFICATION = 1

        /**
         * Delay before a snack bar is posted on the next button.
         */
        private const val SHOW_DELAY_TIME = 200L
        /**
         * Duration passed to COUISnackBar.make: 10 * 1000 = 10000 ms.
         */
        private const val AUTO_DISAPPEAR_TIME = 10 * 1000

        /**
         * Wait before checkGuardianInfo rereads guardianInfo when it was not loaded yet.
         */
        private const val CHECK_GUARDIAN_DELAY_TIME = 2000L
    }

    val viewModel: ShareDataViewModel by viewModels()

    /**
     * Null until onCreate finds R.id.bt_next, so every use goes through a safe call.
     */
    internal var nextButton: COUIButton? = null
    private var fragment: ShareDataPreferenceFragment? = null

    private var contentViewPaddingBottom = 0

    /**
     * At most one registered at a time: shareData removes the previous one, and the observer
     * clears this field itself once it finishes.
     */
    internal var shareDataCodeObserver: ShareDataCodeObserver? = null

    /**
     * Flags still to check in the permission chain; null means no chain is running, which makes
     * checkPermission do nothing.
     */
    private var checkPermissionInfo: ShareDataInfo? = null

    /**
     * Set to FROM_NOTIFICATION in onCreate when an Instruction extra is present.
     */
    private var from = FROM_MEMBER_DETAIL

    /**
     * Shared by all four switches and recomputed from their current values, whichever one fired:
     * if only healthSwitch is true, the button is enabled; if all four are false or null, it is
     * disabled.
     */
    private val switchObserver = Observer<Boolean> {
        val enable = (viewModel.locationSwitch.value == true) or
                (viewModel.appSwitch.value == true) or
                (viewModel.securitySwitch.value == true) or
                (viewModel.healthSwitch.value == true)
        nextButton?.isEnabled = enable
    }

    /**
     * Last navigation bar inset applied; padding is only rewritten when the inset differs from
     * this.
     */
    private var navigationBottom = 0

    private var mShareConfirmDialog: AlertDialog? = null

    // 刷新引导权限后的授权信息
    internal val checkGuardianInfo = Runnable {
        (viewModel.guardianInfo.value)?.let { memberInfo ->
            val permissionNotGrantedText = appendAppName(
                R.string.app_name_member_detail_update_app_remind_guardian_content
            )
            // Shows a snack bar when the guardian cannot receive shared data, and the button
            // follows the result.
            val enableShareData = checkShareDataSupportState(
                memberInfo,
                permissionNotGrantedText,
            )
            nextButton?.isEnabled = enableShareData
        } ?: run {
            // guardianInfo is still null after the delay, so the attempt counts as failed and the
            // button stays disabled.
            CancelPrevToast.toast(this, CommonR.string.common_operation_fail)
            nextButton?.isEnabled = false
        }
    }

    /**
     * Kept so a new snack bar can dismiss the previous one.
     */
    private var snackBar: COUISnackBar? = null

    /**
     * Observes shareDataCode: 0 shows the success or partial message, hides the next button and
     * drops the fragment's bottom margin. -1 keeps observing. Any other code ends the observation
     * without a toast.
     */
    inner class ShareDataCodeObserver(
        val context: Context,
        val message: String,
    ) : Observer<Int> {
        override fun onChanged(code: Int) {
            if (code == 0) {
                CancelPrevToast.toast(context, message)
                nextButton?.visibility = View.GONE
                setFragmentMargin(false)
            }
            if (code != -1) {
                // Detaching and clearing the field means the next shareData call does not remove
                // an observer that is already gone.
                viewModel.shareDataCode.removeObserver(this)
                shareDataCodeObserver = null
            }
        }
    }

    /**
     * The usage stats check runs on IO. If access is already held, the chain continues on the main
     * thread. Otherwise the dialog is shown, and the chain resumes once the activity is resumed
     * again.
     */
    private fun checkAppUsagePermission() {
        OppoLog.d(TAG, "checkAppUsagePermission")
        lifecycleScope.launch(Dispatchers.IO) {
            if (!UsageStatsPermissionCheckUtils.isNeedFetchUsageStatsPermission(applicationContext)) {
                withContext(Dispatchers.Main) {
                    checkPermission()
                }
            } else {
                withContext(Dispatchers.Main) {
                    UsageStatsPermissionCheckUtils.createUsageStatsPermissionDialog(
                        this@ShareDataActivity,
                        false
                    )
                }

                // Called from the IO coroutine; invokeWhenResumed itself moves the callback to the
                // main thread.
                invokeWhenResumed {
                    checkPermission()
                }
            }
        }
    }

    /**
     * Only for the notification entry: each time selfInfo emits, the child statement sheet is
     * shown if guardian consent is needed and the OS is not above 13.1.
     */
    private fun checkFrom() {
        if (from == FROM_NOTIFICATION) {
            viewModel.selfInfo.observe(this) {
                if (viewModel.needGuardianConsent() && !OsUtils.isAboveOS131()) {
                    //显示标签框
                    showChildDialog()
                }
            }
        }
    }

    /**
     * A result of -1 means not authorized, and any other result continues the chain. An
     * authorization prompt is allowed at most once per 5 minutes, timed from HEALTH_AUTH_TIME.
     */
    private fun checkHealthPermission() {
        OppoLog.d(TAG, "checkHealthPermission")
        HealthAuthUtils.checkPermission(applicationContext, viewModel.getAuthList()) { result ->
            if (result == -1) {
                // 没有授权
                lifecycleScope.launch(Dispatchers.IO) {
                    // The default 0 makes dex the whole epoch time on first use, so the prompt is
                    // always allowed then.
                    val time = this@ShareDataActivity.dataStore.readLongSync(PreferenceKeys.HEALTH_AUTH_TIME, 0L)
                    val current = System.currentTimeMillis()
                    val dex = current - time
                    if (dex > 5 * 60 * 1000L) {
                        //弹出授权框
                        HealthAuthUtils.startHealthAuth(this@ShareDataActivity, {
                            OppoLog.d(TAG, "onSuccess ${it?.authCode}")
                            checkPermission()
                            lifecycleScope.launch(Dispatchers.IO) {
                                this@ShareDataActivity.dataStore.saveData(PreferenceKeys.HEALTH_AUTH_TIME, System.currentTimeMillis())
                            }
                        }, {
                            OppoLog.d(TAG, "onFailure $it")
                            checkPermission()
                        })

                        invokeWhenResumed {
                            checkPermission()
                        }
                    } else {
                        val restTime = 5 * 60 * 1000L - dex
                        // Rounds the remaining time up to whole minutes: last auth 2 minutes ago
                        // gives dex = 120000, restTime = 180000, and min = 3 + 1 = 4.
                        val min = restTime/60000 + 1
                        withContext(Dispatchers.Main) {
                            CancelPrevToast.toast(applicationContext, resources.getQuantityString(R.plurals.member_health_auth_time_remaining, min.toInt(), min))
                        }
                    }
                }
            } else {
                checkPermission()
            }
        }
    }

    /**
     * Without fine location, an explanation dialog leads to the system prompt, and its result
     * arrives in onRequestPermissionsResult. With fine location but no background access, the
     * block dialog's confirm resumes the chain once resumed, and its other action resumes it at
     * once. With both granted, it moves on directly.
     */
    private fun checkLocationPermission() {
        OppoLog.d(TAG, "checkLocationPermission")
        if (!locationFinePermissionGranted()) {
            PermissionDialogUtil.checkPermissionLocationBefore(this, {
                requestPermissions(getLocationPermissionArray(), CODE_PERMISSION_LOCATION)
            })
        } else {
            if (!locationBackgroundPermissionGranted()) {
                PermissionDialogUtil.showLocationPermissionBlockDialog(this, onConfirm = {
                    invokeWhenResumed {
                        checkPermission()
                    }
                }) {
                    checkPermission()
                }
            } else {
                checkPermission()
            }
        }
    }

    /**
     * Steps run in the order app, location, security, health. Each flag is cleared before its
     * check starts, so the check's callback re-enters here and moves to the next step. Example:
     * {location, health} runs checkLocationPermission, then checkHealthPermission, then shareData,
     * and only then is the info set to null.
     */
    internal fun checkPermission() {
        checkPermissionInfo?.let { info ->
            if (info.appSwitch) {
                info.appSwitch = false
                checkAppUsagePermission()
            } else if (info.locationSwitch) {
                info.locationSwitch = false
                checkLocationPermission()
            } else if (info.securitySwitch) {
                info.securitySwitch = false
                checkSecurityPermission()
            } else if (info.healthSwitch) {
                info.healthSwitch = false
                checkHealthPermission()
            } else {
                shareData()
                checkPermissionInfo = null
            }
        }
    }

    /**
     * Security needs no runtime permission here, so the chain just advances.
     */
    private fun checkSecurityPermission() {
        OppoLog.d(TAG, "checkSecurityPermission")
        checkPermission()
    }

    /**
     * Returns true when the guardian supports shared data. Otherwise it shows the given text and
     * returns false. The snack bar carries an update reminder action only if the guardian can
     * receive update reminders.
     */
    internal fun checkShareDataSupportState(
        guardianInfo: MemberBasicInfo,
        permissionNotGrantedText: String,
    ): Boolean =
        if (viewModel.checkSupportShareData(guardianInfo)) {
            true
        } else if (viewModel.isSupportReceiveUpdateApp(guardianInfo)) {
            showSnackBar(
                permissionNotGrantedText,
                getString(R.string.member_detail_update_app_remind_button),
            ) { viewModel.sendUpdateRemind(guardianInfo.userId) }
            false
        } else {
            showSnackBar(permissionNotGrantedText)
            false
        }

    /**
     * Starts the permission chain from a fresh ShareDataInfo taken from the view model.
     */
    private fun confirmShareData() {
        checkPermissionInfo = viewModel.getShareDataInfo()
        checkPermission()
    }

    private fun dismissDeleteShareConfirmDialog() {
        if (mShareConfirmDialog?.isShowing == true) {
            mShareConfirmDialog?.dismiss()
        }
    }

    /**
     * Blocks the calling thread for up to 500 ms waiting for the health callback; shareData calls
     * it from an IO coroutine.
     */
    private fun hasHealthPermission(): Boolean {
        val latch = CountDownLatch(1)
        var healthPermission = false
        HealthAuthUtils.checkPermission(
            this,
            HealthConstant.AUTH_LIST
        ) { permissionResult: Int ->
            OppoLog.d(TAG, "HealthPermission $permissionResult")
            // Only a result of 0 counts as granted.
            healthPermission = permissionResult == 0
            latch.countDown()
        }
        // The await result is ignored; if the callback has not run by then, false is returned.
        latch.await(500, TimeUnit.MILLISECONDS)
        return healthPermission
    }

    /**
     * Bottom sheet statement for the child case. Back cancels it and finishes the activity.
     * Continue runs the guardian support check, or retries it after CHECK_GUARDIAN_DELAY_TIME if
     * guardianInfo is still null. Exit leaves the next button disabled.
     */
    private fun showChildDialog() {
        val dialog = CustomBottomSheetDialogView(this, com.heytap.familyguard.common.R.style.NavBottomSheetDialog)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnCancelListener {
            finish()
        }
        val statementWidget = COUIFullPageStatement(dialog.context)
        statementWidget.setButtonListener(object : COUIFullPageStatement.OnButtonClickListener {
            override fun onBottomButtonClick() {
                dialog.dismiss()
                (viewModel.guardianInfo.value)?.let { memberInfo ->
                    val enableShareData = checkShareDataSupportState(
                        memberInfo,
                        this@ShareDataActivity.appendAppName(
                            R.string.app_name_member_detail_update_app_remind_guardian_content
                        ),
                    )
                    nextButton?.isEnabled = enableShareData
                } ?: run {
                    // Posted on the button so onDestroy can remove it through removeCallbacks.
                    nextButton?.postDelayed(checkGuardianInfo, CHECK_GUARDIAN_DELAY_TIME)

                }
            }

            override fun onExitButtonClick() {
                nextButton?.isEnabled = false
                dialog.dismiss()
            }
        })

        statementWidget.setTitleText(getString(R.string.member_share_child_title))
        statementWidget.setButtonText(getString(R.string.member_share_data_continue))
        statementWidget.setExitButtonText(getString(CommonR.string.common_cancel))
        val statement = statementWidget.appStatement
        statement.text = getString(R.string.member_share_child_content_new)
        statement.textAlignment = View.TEXT_ALIGNMENT_CENTER
        // With dragging off and the handle hidden, the sheet can only be closed through its
        // buttons or back.
        dialog.behavior.setDraggable(false)
        dialog.setContentView(statementWidget)
        dialog.dragableLinearLayout.dragView.visibility = View.INVISIBLE
        dialog.show()
    }

    /**
     * Shown when not all conditions are met; OK starts the same chain as confirmShareData.
     */
    private fun showConfirmDialog() {
        // Closes any earlier instance so the dialogs do not stack.
        dismissDeleteShareConfirmDialog()
        mShareConfirmDialog =
            COUIAlertDialogBuilder(this)
                .setTitle(getString(R.string.share_data_authorize_title))
                .setMessage(getString(R.string.share_data_authorize_content))
                .setNeutralButton(CommonR.string.common_confirm_ok) { _: DialogInterface, _: Int ->
                    dismissDeleteShareConfirmDialog()
                    checkPermissionInfo = viewModel.getShareDataInfo()
                    checkPermission()
                }
                .setNegativeButton(CommonR.string.common_cancel) { _: DialogInterface, _: Int ->
                    dismissDeleteShareConfirmDialog()
                }.show()
    }

    /**
     * Dismisses the previous snack bar, then after SHOW_DELAY_TIME shows a new one anchored on the
     * next button for AUTO_DISAPPEAR_TIME. Nothing is shown if nextButton is null. With no
     * actionText the default listener does nothing.
     */
    private fun showSnackBar(
        tips: String,
        actionText: String? = null,
        actionListener: View.OnClickListener = View.OnClickListener { }
    ) {
        snackBar?.dismiss()
        nextButton?.let { anchor ->
            anchor.postDelayed({
                val s =
                    COUISnackBar.make(anchor, tips, AUTO_DISAPPEAR_TIME).apply {
                        setAction(actionText, actionListener)
                        show()
                    }
                snackBar = s
            }, SHOW_DELAY_TIME)
        }
    }

    /**
     * Keeps the root's original bottom padding and adds the navigation bar inset: padding 24 with
     * inset 48 gives 72, and a later inset of 0 gives 24 again. The insets are returned
     * unconsumed.
     */
    private fun updateNavigationBottom() {
        findViewById<View>(R.id.root)?.let { view ->
            contentViewPaddingBottom = view.paddingBottom
            ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
                val navigationBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val bottom = navigationBar.bottom
                if (navigationBottom != bottom) {
                    navigationBottom = bottom
                    view.setPadding(
                        view.paddingLeft,
                        view.paddingTop,
                        view.paddingRight,
                        contentViewPaddingBottom + bottom
                    )
                }
                insets
            }
        }
    }

    /**
     * Cancels the notification whose int id is notificationId.hashCode(); any exception is only
     * logged.
     */
    fun cancelNotification(notificationId: String) {
        try {
            (getSystemService(NOTIFICATION_SERVICE) as? NotificationManager?)?.cancel(
                notificationId.hashCode()
            )
        } catch (e: Exception) {
            OppoLog.e(TAG, "cancelNotification error $e")
        }
    }

    /**
     * Only RESULT_OK moves the chain on; any other result leaves checkPermissionInfo as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            OppoLog.d(TAG, "user authority succeed")
            checkPermission()
        } else {
            OppoLog.d(TAG, "user authority failed")
        }

    }

    /**
     * The fragment may consume back; only when it returns false does the activity handle it.
     */
    override fun onBackPressed() {
        if (!(fragment != null && fragment?.onBackPressed() == true)) {
            super.onBackPressed()
        }
    }

    /**
     * Sets the share target from one of two entry paths, restores or creates the fragment, then
     * wires the button and the observers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_data)
        try {
            // Notification path: the notification is cancelled, and the target is built from the
            // sender. shareTarget becomes null when senderUserId is null.
            val extraInstruction = intent.getParcelableExtra<Instruction>(EXTRA_INSTRUCTION)
            if (extraInstruction != null) {
                cancelNotification(extraInstruction.instructionId)
                from = FROM_NOTIFICATION
                viewModel.shareTarget = (extraInstruction.senderUserId?.let { userId ->
                    MemberOriginInfo(
                        extraInstruction.familyId,
                        userId,
                        extraInstruction.senderAvatar,
                        extraInstruction.senderUsername
                    )
                })
                viewModel.instructionId = extraInstruction.instructionId
            } else {
                // Detail path: familyId defaults to -1. A missing userId throws at the !!, the
                // catch below logs it, and getSelfMember is then skipped.
                val familyId = intent.getLongExtra("familyId", -1L)
                val userId = intent.getStringExtra("userId")
                val avatar = intent.getStringExtra("photo")
                val username = intent.getStringExtra("userName")
                val shareTo = MemberOriginInfo(familyId, userId!!, avatar, username)
                val member = intent.getParcelableExtra<FamilyMemberOV>(KEY_DATA_MEMBER)
                viewModel.shareTarget = shareTo
                viewModel.selfInfo.value = member
            }
            // Runs only after shareTarget has been set on either path.
            viewModel.getSelfMember()
        } catch (e: Exception) {
            OppoLog.w(TAG, "exception: ${e.message}")
        }

        // Reuses the fragment kept by the fragment manager after recreation. Otherwise a new one
        // is added with IS_FLEXIBLE.
        fragment = (supportFragmentManager.findFragmentByTag(FRAGMENT) as? ShareDataPreferenceFragment)
            ?: run {
                val isFlexible = intent?.getBooleanExtra(IS_FLEXIBLE, false) == true
                ShareDataPreferenceFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean(IS_FLEXIBLE, isFlexible)
                    }
                }.also {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, it, FRAGMENT)
                        .commit()
                }
            }
        updateNavigationBottom()
        nextButton = findViewById(R.id.bt_next)
        // All conditions met starts the chain directly; otherwise the authorization dialog must be
        // confirmed first.
        nextButton?.setOnClickListener {
            if (viewModel.areAllConditionsMet()) {
                confirmShareData()
            } else {
                showConfirmDialog()
            }
        }
        viewModel.locationSwitch.observe(this, switchObserver)
        viewModel.appSwitch.observe(this, switchObserver)
        viewModel.securitySwitch.observe(this, switchObserver)
        viewModel.healthSwitch.observe(this, switchObserver)

        // Once data has been shared, the button is hidden and its reserved space is removed;
        // otherwise both are restored.
        viewModel.haveShared.observe(this) {
            nextButton?.visibility = if (it) View.GONE else View.VISIBLE
            setFragmentMargin(!it)
        }
        // Runs after the observers are set up so the notification path can react to selfInfo.
        checkFrom()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending checkGuardianInfo so it cannot run against a destroyed activity.
        nextButton?.removeCallbacks(checkGuardianInfo)
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        OppoLog.i(TAG, "onRequestPermissionsResult code: $requestCode")
        when (requestCode) {
            CODE_PERMISSION_LOCATION -> {
                if (locationFinePermissionGranted() && locationBackgroundPermissionGranted()) {
                    checkPermission()
                } else {
                    PermissionDialogUtil.showLocationPermissionBlockDialog(this, onConfirm = {
                        invokeWhenResumed {
                            checkPermission()
                        }
                    }) {
                        checkPermission()
                    }
                }
                this.dataStore.saveDataAsync(lifecycleScope, PreferenceKeys.REQUEST_PERMISSION_LOCATION, true)
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * true reserves space for the next button (its height plus its bottom margin) under the
     * fragment, and false removes it. The container's layout params must be
     * RelativeLayout.LayoutParams or the cast throws.
     */
    fun setFragmentMargin(shouldResume: Boolean) {
        val root = findViewById<FrameLayout>(R.id.fragment_container)
        val layoutParams = root.layoutParams as RelativeLayout.LayoutParams
        val bottomMargin =
            resources.getDimensionPixelOffset(R.dimen.member_share_data_next_height).plus(
                resources.getDimensionPixelOffset(
                    R.dimen.member_share_data_margin_bottom
                )
            )
        if (shouldResume) {
            layoutParams.bottomMargin = bottomMargin
        } else {
            layoutParams.bottomMargin = 0
        }
        root.layoutParams = layoutParams
    }

    /**
     * Waits 500 ms, then launchWhenResumed holds the callback until the activity is resumed and
     * runs it on the main thread.
     */
    internal fun invokeWhenResumed(callback: () -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            delay(500)
            lifecycleScope.launchWhenResumed {
                withContext(Dispatchers.Main) {
                    callback.invoke()
                }
            }
        }
    }

    /**
     * Rechecks the granted permissions against a fresh ShareDataInfo, since the chain cleared
     * checkPermissionInfo's flags. Example: location and app on, location granted but usage stats
     * access still needed, gives allGranted false and the partial message.
     */
    private fun shareData() {
        lifecycleScope.launch(Dispatchers.IO) {
            var allGranted = true
            val checkInfo = viewModel.getShareDataInfo()
            if (checkInfo.locationSwitch) {
                val locationPermission = this@ShareDataActivity.locationFinePermissionGranted()
                if (locationPermission) {
                    OppoLog.d(TAG, "has locationPermission")
                } else {
                    OppoLog.d(TAG, "not has locationPermission")
                }
                allGranted = allGranted and locationPermission
            }
            if (checkInfo.appSwitch) {
                val usageStatsPermission =
                    UsageStatsPermissionCheckUtils.isNeedFetchUsageStatsPermission(applicationContext)
                if (!usageStatsPermission) {
                    OppoLog.d(TAG, "has UsageStatsPermission")
                } else {
                    OppoLog.d(TAG, "not has UsageStatsPermission")
                }
                allGranted = allGranted and !usageStatsPermission
            }
            if (checkInfo.securitySwitch) {
                allGranted = allGranted
            }
            if (checkInfo.healthSwitch) {
                // && skips the blocking health check once allGranted is already false.
                allGranted = allGranted && hasHealthPermission()
            }

            withContext(Dispatchers.Main) {
                if (viewModel.needGuardianConsent()) {
                    // 不需要toast
                } else {
                    val message = if (allGranted) {
                        getString(R.string.member_share_data_all)
                    } else {
                        getString(R.string.member_share_data_part)
                    }
                    // Replaces any earlier observer so only one toast is shown per share.
                    shareDataCodeObserver?.let { viewModel.shareDataCode.removeObserver(it) }
                    shareDataCodeObserver = ShareDataCodeObserver(applicationContext, message)
                    shareDataCodeObserver?.let { observer ->
                        viewModel.shareDataCode.observe(this@ShareDataActivity, observer)
                    }
                }

                // Called after the observer is registered, so its result code is not missed.
                viewModel.shareData()
            }
        }

    }

}
