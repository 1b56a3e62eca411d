/*
 * Handles an instruction saying a member left or was removed from a family group, and prepares the
 * heads-up notification for it. dealInstruction parses the sender data and sets the title and
 * message. When the stored family id is not zero, it deletes the departed member's local records.
 * If that member is the local user, it also clears family-wide data, posts family status 3 and
 * sets selfExit. getContentIntent reads selfExit to pick the launcher intent or the home intent,
 * so dealInstruction must run first for the same instruction.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.content.Intent
import android.os.SystemClock
import com.coloros.timemanagement.util.UsagePermissionCheckProvider
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.app.AppStatus
import com.heytap.familyguard.common.app.GlobalDataRepository
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.database.entity.FollowPermission
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.FollowPermissionManager
import com.heytap.familyguard.common.openid.OpenIdManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionCommon
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class ExitGroupNotification : BaseFamilyNotification() {

    /**
     * Set to true only when the departing member is the local user; getContentIntent reads it
     * afterwards.
     */
    private var selfExit = false
    /**
     * Resolved through the application's Hilt entry point on first access, not at construction.
     */
    private val usagePermissionCheck by lazy {
        EntryPointAccessors.fromApplication(
            context,
            UsagePermissionCheckProvider::class.java
        ).bindUsagePermissionCheckObj()
    }

    /**
     * Starts from the package manager's launch intent and forces the MAIN action and LAUNCHER
     * category; returns null when no launch intent exists for this package.
     */
    private fun getAppIntent(): Intent? {
        var intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        intent?.let {
            it.action = "android.intent.action.MAIN"
        }
        intent?.let {
            it.addCategory("android.intent.category.LAUNCHER")
        }
        return intent
    }

    /**
     * Targets the home action inside this app's package, with flags that clear activities above it
     * and allow it to open as a new document task.
     */
    private fun getHomeIntent(): Intent {
        return Intent(ACTION_HOME).apply {
            setPackage("com.heytap.familyguard")
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        }
    }

    companion object {
        private const val ACTION_HOME = "com.oplus.familyguard.ACTION_HOME"
        const val TAG = "ExitGroupNotification"
    }

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        instruction.senderData?.let {
            val instructionCommon: InstructionCommon? =
                NotificationGsonUtils.formatInstructionCommon(it)
            mTitle = context.resources.getString(com.heytap.familyguard.common.R.string.notification_exit_family_title)
            mMessage = context.getString(R.string.notification_detail_group_exit, instructionCommon?.userName)
            selfExit = false
            val familyId: Long? = SingletonRepository.getInstance().familyId.value
            // Processing continues when no family id is stored (null) or it is nonzero. Only an
            // explicit 0 reaches the else branch, which hides the notification and deletes
            // nothing.
            if (familyId == null || familyId != 0.toLong()) {
                val familyMemberDao = AppDatabase.getInstance(context).familyMemberDao()
                val cardMemberInfoDao = AppDatabase.getInstance(context).cardMemberInfoDao()
                if (instructionCommon != null) {
                    // Rows come from the family id carried in the instruction, not the stored one.
                    // Only rows whose userId equals the instruction's userId are acted on.
                    familyMemberDao.getAllData(instructionCommon.familyId.toString()).forEach { memberOV ->
                        //退出、踢人（自己）
                        if (memberOV.userId == instructionCommon.userId) {
                            if (memberOV.isSelf) {
                                // For a self exit, the notification is shown only while the app is
                                // in the background.
                                showUI = !AppStatus.isApplicationInForeground()
                                mMessage = context.getString(R.string.notification_detail_group_remove)
                                selfExit = true

                                // Any family status other than 2 cancels all existing
                                // notifications before the status is overwritten with 3 below.
                                if (SingletonRepository.getInstance().familyStatus.value != 2) {
                                    cancelAllNotification()
                                }

                                // Blocks the calling thread until the pending-instruction check
                                // for the stored family id completes.
                                runBlocking {
                                    SingletonRepository.getInstance().familyId.value?.let { storedFamilyId ->
                                        usagePermissionCheck?.hasPendingInstruction(
                                            context,
                                            storedFamilyId
                                        )
                                    }
                                }
                                SingletonRepository.getInstance().familyStatus.postValue(3)

                                // The stored family id is converted to text here, so a null id
                                // becomes the string "null".
                                familyMemberDao.deleteFamilyMembers(SingletonRepository.getInstance().familyId.value.toString())

                                // The health-permission counter reset and card-info wipe run on IO
                                // without being awaited, so they may finish after dealInstruction
                                // returns.
                                GlobalScope.launch(Dispatchers.IO) {
                                    dataStore
                                        .saveData(PreferenceKeys.HOME_HEALTH_DATA_PERMISSION_COUNT, 0)
                                    GlobalDataRepository.getInstance().healthPermissionShowCount.postValue(0)
                                    cardMemberInfoDao.deleteAllCardMemberInfo()
                                }

                            } else {
                                //删除数据
                                runBlocking {
                                    // Passes the fields of a follow permission with content 0 for
                                    // the departed member to updateInstructionStatus, then removes
                                    // every permission where that member is the observer.
                                    val followPermission = FollowPermission(
                                        instruction.familyId,
                                        OpenIdManager.getVaidString(false),
                                        memberOV.userId,
                                        0
                                    )
                                    usagePermissionCheck?.updateInstructionStatus(
                                        context,
                                        followPermission.familyId,
                                        followPermission.vaid,
                                        followPermission.observerUserId,
                                        followPermission.followContent
                                    )
                                    FollowPermissionManager.deletePermissionByObserverId(memberOV.userId)
                                }
                                // Runs only after the blocking permission cleanup above has
                                // finished.
                                familyMemberDao.deleteMemberInfo(userId = memberOV.userId)
                            }
                            // The received-invitation reset runs for both the self and
                            // other-member branches, but only when a matching row was found.
                            GlobalScope.launch {
                                resetReceiveInvite()
                            }
                        }
                    }
                }
                // Card cleanup runs even if no member row matched. The card code is posted before
                // the row is deleted, so observers still receive it.
                val cardMemberInfo = instructionCommon?.let {
                    cardMemberInfoDao.getCardMemberInfoByUserId(
                        it.userId
                    )
                }
                if (cardMemberInfo != null) {
                    OppoLog.d(TAG, "exit group, remove card info")
                    SingletonRepository.getInstance().cardCode.postValue(cardMemberInfo.cardCode)
                    cardMemberInfoDao.deleteCardMemberInfoByCardCode(cardMemberInfo.cardCode)
                }
                if (instructionCommon != null) {
                    SingletonRepository.getInstance().removedUserId.postValue(instructionCommon.userId)
                }
            } else {
                // 处于非家庭状态，直接忽略指令
                showUI = false
            }
        }
        // Always reports success with -1, including ignored instructions and those without sender
        // data.
        return ProcessResult(true, -1)
    }

    /**
     * Resets the stored invitation id, name and avatar to 0 and empty strings.
     */
    private suspend fun resetReceiveInvite() {
        dataStore.saveData(PreferenceKeys.RECEIVE_INVITE_FAMILY_ID, 0L)
        dataStore.saveData(PreferenceKeys.RECEIVE_INVITE_FAMILY_NAME, "")
        dataStore.saveData(PreferenceKeys.RECEIVE_INVITE_FAMILY_AVATAR, "")
    }

    override fun getContentIntent(instruction: Instruction): PendingIntent {
        val intent = if (selfExit) getAppIntent() else getHomeIntent()
        // Using uptime as the request code varies it between calls, so a new notification's intent
        // does not replace an earlier one's.
        return PendingIntent.getActivity(
            context,
            SystemClock.uptimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_MUTABLE or
                    PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}
