/*
 * Turns a reply to a limit-removal request (withdrawal, uninstall, system reset or account logout)
 * into a heads-up notification and acts on it. dealInstruction parses the instruction's sender
 * data and picks the title and message from its unfreezeType and status. An approved reply can
 * also reset system limits or sign the user out, and each recognised type is reported as a
 * statistic. The content intent and the single button both pick their target activity through
 * getDiffActivityByDiffUnfreezeType. afterShowNotification parses the data again and ends the
 * process for an approved withdrawal.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock

import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.app.AppStatus
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.getFamilyAppName
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionRemoveLimitResponseBean
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.net.repository.NotificationRepository
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.syslimit.SystemLimitManager
import com.heytap.familyguard.syslimit.bean.SystemLimitBean
import com.heytap.familyguard.syslimit.statistic.SystemLimitStatistic
import com.heytap.familyguard.syslimit.utils.SystemLimitSettingUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import kotlin.system.exitProcess

class RemoveLimitResponseNotification : BaseFamilyNotification() {
    private val notificationRepository = NotificationRepository.instance

    companion object {
        const val TAG = "UnfreezeResponseNotification"
    }

    init {
        // Added in init, so every instance carries exactly this one view button, and its target is
        // chosen per instruction when the PendingIntent is built.
        mNotificationButtonList.add(object : FamilyNotificationButton(R.string.notification_detail_security_view) {
            override fun getButtonPendingIntent(context: Context, instruction: Instruction, type: Int, requestCode: Int): PendingIntent {
                // The request code comes from the caller, and FLAG_IMMUTABLE stops receivers of
                // the PendingIntent from changing the intent inside it.
                return PendingIntent.getActivity(context, requestCode, getDiffActivityByDiffUnfreezeType(instruction), PendingIntent.FLAG_IMMUTABLE)
            }
        })
    }

    /**
     * Only a parsed WITHDRAW_PIP_AUTH reply with status 1 leads to the fake activity intent. Null
     * sender data, data that fails to parse, other types and other statuses all fall through to
     * the notification activity intent.
     */
    private fun getDiffActivityByDiffUnfreezeType(instruction: Instruction): Intent {
        instruction.senderData?.let {
            val responseData: InstructionRemoveLimitResponseBean? = NotificationGsonUtils.formatInstructionRemoveLimitResponseData(it)
            if (responseData != null && responseData.unfreezeType == "WITHDRAW_PIP_AUTH") {
                return if (responseData.status == 1) NotificationManager.getFakeActivityIntent() else NotificationManager.getNotificationActivityIntent(instruction)
            }
        }
        return NotificationManager.getNotificationActivityIntent(instruction)
    }


    override fun afterShowNotification(instruction: Instruction) {
        instruction.senderData?.let {
            val responseData: InstructionRemoveLimitResponseBean? = NotificationGsonUtils.formatInstructionRemoveLimitResponseData(it)
            // The sender data is parsed again here, and the same rule as in
            // getDiffActivityByDiffUnfreezeType picks out the approved withdrawal.
            if (responseData != null && responseData.unfreezeType == "WITHDRAW_PIP_AUTH" && responseData.status == 1) {
                // Withdrawal approved: terminate the process once the notification is shown
                GlobalScope.launch(Dispatchers.Main) {
                    // Launching on Dispatchers.Main queues the exit instead of running it inline,
                    // so the current call returns before the process ends.
                    exitProcess(0)
                }
            }
        }
    }

    /**
     * Sets mTitle and mMessage from the reply and returns the processing result. The reportType
     * codes are 3 for withdrawal, 1 for uninstall, 5 for system reset and 2 for logout, and 0
     * means nothing matched. A status other than 0 or 1 leaves the title and message untouched but
     * still sets reportType, so the result is reported as not successful.
     */
    override fun dealInstruction(instruction: Instruction): ProcessResult {
        var reportType = 0
        var isSuccess = false
        instruction.senderData?.let {
            val responseData: InstructionRemoveLimitResponseBean? = NotificationGsonUtils.formatInstructionRemoveLimitResponseData(it)
            responseData?.also { data ->
                when (data.unfreezeType) {
                    "WITHDRAW_PIP_AUTH" -> {
                        reportType = 3
                        when (data.status) {
                            0 -> {
                                mTitle = context.getString(R.string.notification_apply_withdraw_refuse_title, instruction.senderUsername)
                                // Refusals carry only a title, and the message is cleared so no
                                // text is left over from an earlier instruction.
                                mMessage = ""
                            }

                            1 -> {
                                isSuccess = true
                                context.getString(R.string.notification_apply_withdraw_agree_title, instruction.senderUsername).let { title ->
                                    mTitle = title
                                }
                                context.getString(R.string.notification_apply_withdraw_agree_message).let { message ->
                                    mMessage = message
                                    // Runs synchronously inside dealInstruction, so the calling
                                    // thread waits through the preference resets, the account exit
                                    // and the app exit.
                                    processUserNotice()
                                }
                            }
                        }
                    }

                    "UNINSTALL" -> {
                        reportType = 1
                        when (data.status) {
                            0 -> {
                                mTitle = context.getString(R.string.app_name_notification_apply_uninstall_app_refuse_title, instruction.senderUsername, context.getFamilyAppName())
                                mMessage = ""
                            }

                            1 -> {
                                isSuccess = true
                                mTitle = context.getString(R.string.app_name_notification_apply_uninstall_app_agree_title, instruction.senderUsername, context.getFamilyAppName())
                                mMessage = context.resources.getString(R.string.notification_apply_uninstall_pass_after)
                            }
                        }
                    }

                    "SYSTEM_RESET" -> {
                        reportType = 5
                        when (data.status) {
                            0 -> {
                                mTitle = context.getString(com.heytap.familyguard.common.R.string.notification_apply_reset_system_rejected_title, instruction.senderUsername)
                                mMessage = ""
                            }
                            1 -> {
                                isSuccess = true
                                mTitle = context.getString(com.heytap.familyguard.common.R.string.notification_apply_reset_system_agreed_title, instruction.senderUsername)
                                mMessage = ""
                                // Uses SystemLimitManager's context instead of this
                                // notification's, and writes the system limit status with a
                                // freshly built SystemLimitBean and the flag true.
                                SystemLimitSettingUtils.setSystemLimitStatus(SystemLimitManager.context, SystemLimitBean(), true)
                            }
                        }
                    }

                    "SYSTEM_ACCOUNT_LOGOUT" -> {
                        reportType = 2
                        when (data.status) {
                            0 -> {
                                mTitle = context.getString(R.string.notification_apply_account_logout_refuse_title, instruction.senderUsername)
                                mMessage = ""
                            }

                            1 -> {
                                isSuccess = true
                                mTitle = context.getString(R.string.notification_apply_account_logout_agree_title, instruction.senderUsername)
                                mMessage = context.resources.getString(R.string.notification_apply_logout_pass_after)
                            }
                        }
                    }

                    else -> {

                    }
                }
            }
        }
        // For example, an approved UNINSTALL reply sets reportType to 1 and isSuccess to true, so
        // reportLimitApplyResult(1, true) is sent. Unknown types or unparsable data keep
        // reportType at 0, and nothing is reported.
        if (reportType != 0) {
            SystemLimitStatistic.reportLimitApplyResult(reportType, isSuccess)
        }
        // The same result is returned whether or not the sender data parsed or matched a type.
        return ProcessResult(true, 6)
    }

    override fun getContentIntent(instruction: Instruction): PendingIntent {
        // Truncating uptimeMillis to Int gives each content intent its own request code, so a new
        // PendingIntent is less likely to match and reuse one created earlier.
        return PendingIntent.getActivity(context, SystemClock.uptimeMillis().toInt(), getDiffActivityByDiffUnfreezeType(instruction), PendingIntent.FLAG_IMMUTABLE)
    }

    // Resets the user notice state, signs out and exits the app
    private fun processUserNotice() {
        // runBlocking makes the caller wait until both preference writes and exitAccount have
        // finished. Only then does the code switch to the main dispatcher to exit the app.
        runBlocking {
            // Clearing the notice flag and setting the agreement version to 0 happen before the
            // sign-out, so the stored state is reset even though the app then exits.
            dataStore.saveData(PreferenceKeys.IS_SHOW_USER_NOTICE, false)
            dataStore.saveData(PreferenceKeys.USER_AGREEMENT_VERSION, 0)
            SingletonRepository.getInstance().exitAccount()
            withContext(Dispatchers.Main) {
                AppStatus.exitApp()
            }
        }
    }
}
