/*
 * Tracks when an observer's usage permission was granted for a family. updateInstructionStatus
 * asks FollowPermissionManager, on the IO dispatcher, whether the permission was just enabled or
 * disabled. Enabling writes the current time under a key built from the family, vaid and observer
 * into two settings stores and the repo. Disabling blanks both settings and deletes the repo
 * entry. saveInstruction reads that time back, trying FamilyGuard, then DigitalWellBeing, then the
 * repo, and returns the start of that day as given by TimeFormatUtil.getDayStartMillis.
 */
package com.coloros.timemanagement.util

import android.content.Context
import com.coloros.timemanagement.repo.PermissionCheckRepo
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.database.entity.FollowPermission
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.FollowPermissionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UsagePermissionStatusCheck(
    private val usagePermissionCheckRepo: PermissionCheckRepo
) : UsagePermissionCheck {

    override suspend fun hasPendingInstruction(context: Context, familyId: Long): Boolean {
        // Each followed entry for the family is applied again. An empty set does nothing, and the
        // method still returns true.
        val iterator = FollowPermissionManager.getUsagePermissionFollowed(familyId).iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // Re-check the status with the follow content as stored
            updateInstructionStatus(context, item.familyId, item.vaid, item.observerUserId, item.followContent)
            OppoLog.i(TAG, "permission deal.")
        }
        return true
    }

    override suspend fun saveInstruction(
        context: Context,
        familyId: Long,
        vaid: String,
        observerUserId: String
    ): Long {
        // The key is the prefix plus the family, vaid and observer. recordAgreeTime writes the
        // same key and clearAgreeTime blanks it.
        val storedUsageData =
            with(LastUploadTimeStore) { TIME_KEY_PREFIX.buildTimeKey(familyId, vaid, observerUserId) }
        var usageValue = LastUploadTimeStore.getSettingValueFromFamilyGuard(storedUsageData)
        OppoLog.i(TAG, "getUsagePermissionCheckTimeStamps from familyGuard: $usageValue")
        // An empty string means the FamilyGuard copy is missing or was cleared, so the
        // DigitalWellBeing copy is tried next.
        if (usageValue.isEmpty()) {
            usageValue = LastUploadTimeStore.getSettingValueFromDigitalWellBeing(
                context, storedUsageData
            )
            OppoLog.i(TAG, "getUsagePermissionCheckTimeStamps from DigitalWellBeing: $usageValue")
        }

        val timeStamps: Long
        if (usageValue.isNotEmpty()) {
            // The local stores hold epoch milliseconds as text. Text that does not parse falls
            // back to 0 before being reduced to its day start.
            timeStamps = TimeFormatUtil.getDayStartMillis(usageValue.toLongOrNull() ?: 0L)
        } else {
            // The repo is queried only when both local stores are empty. Its value is in the
            // compact date-time format that recordAgreeTime writes.
            usageValue =
                usagePermissionCheckRepo.findPermissionCheckTime(observerUserId, familyId)
            OppoLog.i(TAG, "getUsagePermissionCheckTimeStamps from network: $usageValue")
            timeStamps = TimeFormatUtil.getDayStartMillis(
                TimeFormatUtil.parseCompactDateTime(
                    usageValue
                )
            )
        }
        OppoLog.i(TAG, "getUsagePermissionCheckTimeStamps $timeStamps")
        return timeStamps
    }

    override suspend fun updateInstructionStatus(
        context: Context,
        familyId: Long,
        vaid: String,
        observerUserId: String,
        status: Int
    ): Boolean {
        // The status argument becomes the follow content of the built FollowPermission.
        val event = FollowPermission(familyId, vaid, observerUserId, status)
        applyPermissionChange(context, event)
        return true
    }

    private suspend fun applyPermissionChange(
        context: Context,
        event: FollowPermission
    ) {
        // The enable check runs before the disable check. If both report true, the time is
        // recorded and then cleared at once.
        withContext(Dispatchers.IO) {
            val needRecordStartTime = FollowPermissionManager.checkGetUsagePermissionChangeEnabled(
                event.observerUserId, event.followContent
            )
            OppoLog.i(TAG, "checkUsagePermissionStatus() needRecordStartTime = $needRecordStartTime")
            if (needRecordStartTime) {
                // The vaid part of the key is filled with the signed-in user's UID from
                // SingletonRepository rather than the event's vaid.
                recordAgreeTime(context, event.familyId, SingletonRepository.getInstance().myUID, event.observerUserId)
            }
            val needClearStartTime = FollowPermissionManager.checkGetUsagePermissionChangeDisabled(
                event.observerUserId, event.followContent
            )
            OppoLog.i(TAG, "checkUsagePermissionStatus() needClearStartTime = $needClearStartTime")
            if (needClearStartTime) {
                clearAgreeTime(context, event.familyId, SingletonRepository.getInstance().myUID, event.observerUserId)
            }
        }
    }

    private suspend fun recordAgreeTime(
        context: Context,
        familyId: Long,
        vaid: String,
        observerUserId: String
    ) {
        val storedUsageData =
            with(LastUploadTimeStore) { TIME_KEY_PREFIX.buildTimeKey(familyId, vaid, observerUserId) }
        // One timestamp is written to all three places so they agree: epoch milliseconds as text
        // locally, and compact date-time in the repo.
        val currentTimeMillis = System.currentTimeMillis()
        LastUploadTimeStore.setSettingValueToDigitalWellBeing(
            context,
            storedUsageData,
            currentTimeMillis.toString()
        )
        LastUploadTimeStore.setSettingValueIntoFamilyGuard(
            storedUsageData,
            currentTimeMillis.toString()
        )
        val startTime =
            TimeFormatUtil.formatCompactDateTime(currentTimeMillis)
        usagePermissionCheckRepo.addUsagePermissionCheckTime(observerUserId, familyId, startTime)
        OppoLog.i(TAG, "checkUsagePermissionStatus permission OK check first")
    }
    private suspend fun clearAgreeTime(
        context: Context,
        familyId: Long,
        vaid: String,
        observerUserId: String
    ) {
        val storedUsageData =
            with(LastUploadTimeStore) { TIME_KEY_PREFIX.buildTimeKey(familyId, vaid, observerUserId) }
        // Empty strings mark the local copies as absent, which makes saveInstruction fall through
        // to the repo.
        LastUploadTimeStore.setSettingValueToDigitalWellBeing(context, storedUsageData, "")
        LastUploadTimeStore.setSettingValueIntoFamilyGuard(storedUsageData, "")
        // The repo delete takes a list, which here holds only this observer.
        usagePermissionCheckRepo.deletePermissionCheckTime(arrayListOf(observerUserId), familyId)
        OppoLog.i(TAG, "checkUsagePermissionStatus permission disabled check end")
    }

    companion object {
        private const val TAG = "UsagePermissionStatusCheck"

        /**
         * This is the prefix of every settings key, so values stored under a different prefix are
         * never read.
         */
        private const val TIME_KEY_PREFIX = "time_key_"
    }
}
