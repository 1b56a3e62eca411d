/*
 * Handles a family-dissolution instruction by deciding whether the dissolved family is the user's
 * own or another family that had invited them. For the user's own family, it clears cached card
 * members, may update the family status and cancel notifications, and resets the stored
 * dissolved-family id and health-permission count in the background. For another family, it builds
 * an invite-dissolved message and invalidates any invite from that family. Both the content intent
 * and the single button open the app's launcher activity.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.coloros.timemanagement.util.UsagePermissionCheck
import com.coloros.timemanagement.util.UsagePermissionCheckProvider
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.app.AppStatus
import com.heytap.familyguard.common.app.GlobalDataRepository
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import dagger.hilt.android.EntryPointAccessors

class DissolveNotification : BaseFamilyNotification() {

    /**
     * Resolved through a Hilt entry point on first use, so `context` must already be available
     * when `dealInstruction` first reaches it.
     */
    private val usagePermissionCheck: UsagePermissionCheck? by lazy {
        EntryPointAccessors.fromApplication(
            context, UsagePermissionCheckProvider::class.java
        ).bindUsagePermissionCheckObj()
    }

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        instruction.senderData?.run {
            mTitle = context.resources.getString(com.heytap.familyguard.common.R.string.notification_dissolve_family_title)
        }

        // When no family is loaded (id 0), the id stored for a dissolved family is compared
        // instead. For example, familyId 0, dissolveFamilyId 42 and instruction familyId 42 counts
        // as the current family.
        val isCurrentFamily = if (SingletonRepository.getInstance().familyId.value == 0L) {
            instruction.familyId == SingletonRepository.getInstance().dissolveFamilyId.value
        } else {
            instruction.familyId == SingletonRepository.getInstance().familyId.value
        }
        if (isCurrentFamily) {
            AppDatabase.getInstance(context).cardMemberInfoDao().deleteAllCardMemberInfo()

            mMessage = context.resources.getString(R.string.notification_detail_dissolve)
            // A dissolved id of 0 means this dissolution has not been recorded yet. The UI is then
            // shown only while the app is in the background. If an id is already recorded, the
            // notification is suppressed.
            if (SingletonRepository.getInstance().dissolveFamilyId.value == 0L) {
                showUI = !(AppStatus.isApplicationInForeground())
                // Blocks the calling thread until the suspending check returns, so it finishes
                // before the status update and the notification cancellation that follow.
                runBlocking {
                    usagePermissionCheck?.hasPendingInstruction(
                        context,
                        SingletonRepository.getInstance().familyId.value!!
                    )
                }
                SingletonRepository.getInstance().familyStatus.postValue(4)
                cancelAllNotification()
            } else {
                showUI = false
            }

            //先清除此时可能封存的家庭id
            GlobalScope.launch(Dispatchers.IO) {
                // Runs asynchronously on IO, so these resets may complete after `dealInstruction`
                // has returned. The health-permission count is zeroed both in the data store and
                // in the live value.
                SingletonRepository.getInstance().setDissolveFamilyId(0L)
                dataStore.saveData(
                        PreferenceKeys.HOME_HEALTH_DATA_PERMISSION_COUNT,
                        0
                )
                GlobalDataRepository.getInstance().healthPermissionShowCount.postValue(0)
            }
        } else {
            instruction.senderData?.run {
                val instructionCommon = NotificationGsonUtils.formatInstructionCommon(this)
                var familyName = instructionCommon?.familyName
                // A literal "null" string is treated like a missing name. The repository's family
                // name is used when it is non-null; otherwise the parsed value is kept.
                if (familyName.isNullOrEmpty() || familyName == "null") {
                    familyName = SingletonRepository.getInstance().familyName.value ?: familyName
                }
                mMessage = context.resources.getString(R.string.notification_detail_dissolve_invite, instruction.senderUsername, familyName)
            }
            // A dissolution of a family other than the current one is always shown.
            showUI = true

            // Removes the invite notification from the dissolved family. The id posted next tells
            // observers that the invite is no longer valid.
            NotificationManager.cancelInviteNotificationByFamilyId(instruction.familyId)

            //如果不是dissolve当前family 通知家庭邀请界面无效
            SingletonRepository.getInstance().hasInvalidInvite.postValue(instruction.familyId)
        }

        // Reports status 6 to the instruction manager and returns the same code to the caller.
        InstructionManager.reportInstructionStatus(instruction.instructionId, 6)
        return ProcessResult(true, 6)
    }

    /**
     * The request code comes from uptime truncated to Int, so calls made at different times
     * normally get separate PendingIntents. With FLAG_UPDATE_CURRENT, a matching one is updated in
     * place.
     */
    override fun getContentIntent(instruction: Instruction): PendingIntent {
        val intent = context.packageManager.getLaunchIntentForPackage(
                context.packageName
        )
        intent?.action = Intent.ACTION_MAIN
        intent?.addCategory(Intent.CATEGORY_LAUNCHER)
        return PendingIntent.getActivity(context, SystemClock.uptimeMillis().toInt(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    init {
        // Uses the same launcher intent as the content intent, adds the instruction id as an extra
        // and takes the request code supplied by the caller.
        mNotificationButtonList.add(object : FamilyNotificationButton(R.string.notification_detail_security_view) {
            override fun getButtonPendingIntent(context: Context, instruction: Instruction, drawableRes: Int, requestCode: Int): PendingIntent {
                val intent = context.packageManager.getLaunchIntentForPackage(
                        context.packageName
                )
                intent?.putExtra("extra_instruction_id", instruction.instructionId)
                intent?.action = Intent.ACTION_MAIN
                intent?.addCategory(Intent.CATEGORY_LAUNCHER)
                return PendingIntent.getActivity(context, requestCode, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }
        })
    }

    companion object {
        private const val TAG = "DissolveNotification"
    }
}
