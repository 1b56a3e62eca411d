/*
 * Shows a notification telling the user that a manager accepted their request to leave the family;
 * it has no buttons, and tapping it opens the app. When the stored family status is anything but
 * 3, it also clears the other notifications. It then runs a pending-instruction check for the
 * stored family id and posts status 2.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.content.Intent
import android.os.SystemClock
import com.coloros.timemanagement.util.UsagePermissionCheckProvider
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking

class RequestExitManagerAcceptedNotification : BaseFamilyNotification() {

    /**
     * Obtained through a Hilt entry point on the application at first use.
     */
    private val usagePermissionCheck by lazy {
        EntryPointAccessors.fromApplication(
            context,
            UsagePermissionCheckProvider::class.java
        )
            .bindUsagePermissionCheckObj()
    }

    companion object {
        const val TAG = "RequestExitManagerAcceptedNotification"
    }

    /**
     * Returns the app's own launch intent, or null when the package manager has none; the MAIN
     * action and LAUNCHER category are set on it explicitly.
     */
    private fun getAppIntent(): Intent? {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        intent?.action = Intent.ACTION_MAIN
        intent?.addCategory(Intent.CATEGORY_LAUNCHER)
        return intent
    }

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        instruction.senderData?.run {
            mTitle = context.resources.getString(com.heytap.familyguard.common.R.string.notification_exit_family_title)
            mMessage = context.resources.getString(R.string.notification_detail_exit_group_agree)
            val familyStatus = SingletonRepository.getInstance().familyStatus.value
            // A null status is handled like any value other than 3, so both lead to the reset
            // below.
            if (familyStatus == null || familyStatus != 3) {
                cancelAllNotification()

                // Blocks the calling thread until the check ends. With no id set the check is
                // skipped.
                runBlocking {
                    SingletonRepository.getInstance().familyId.value?.let { storedFamilyId ->
                        usagePermissionCheck?.hasPendingInstruction(
                            context,
                            storedFamilyId
                        )
                    }
                }

                // postValue delivers the new status on the main thread, so this works even when
                // the caller is on a background thread.
                SingletonRepository.getInstance().familyStatus.postValue(2)
            }
            // Clearing the list leaves the notification without action buttons.
            mNotificationButtonList.clear()
        }

        return ProcessResult(true, 6)
    }

    /**
     * The request code is uptimeMillis truncated to Int, so calls usually get distinct
     * PendingIntents rather than reusing an earlier one; FLAG_IMMUTABLE keeps the intent from
     * being changed by whoever sends it.
     */
    override fun getContentIntent(instruction: Instruction): PendingIntent {
        return PendingIntent.getActivity(
            context,
            SystemClock.uptimeMillis().toInt(),
            getAppIntent(),
            PendingIntent.FLAG_IMMUTABLE
        )
    }

}
