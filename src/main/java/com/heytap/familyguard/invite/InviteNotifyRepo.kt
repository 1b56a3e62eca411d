/*
 * Keeps one in-memory state flow of invite-notify types for collectors to observe. Album and
 * schedule creation push their type, and reset or clearInviteNotifyFlag push TYPE_DEFAULT back.
 * Non-suspending callers emit inside GlobalScope coroutines, so updates land asynchronously and in
 * no guaranteed order.
 */
package com.heytap.familyguard.invite

import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.log.OppoLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

object InviteNotifyRepo {
    internal const val TYPE_DEFAULT = 0
    const val TYPE_SCHEDULE = 1
    const val TYPE_ALBUM = 2
    const val LIMIT_ALBUM_SCHEDULE_COUNT = 1
    private const val TAG = "InviteNotifyRepo"
    /**
     * StateFlow keeps only the latest value and skips an emit equal to it, so two TYPE_ALBUM calls
     * in a row reach collectors once unless a reset comes between them.
     */
    private val innerFlow = MutableStateFlow(TYPE_DEFAULT)

    private var getFamilyMemberNumber: () -> Int = { Int.MAX_VALUE }

    private var getAlbumAndCalendarSize: suspend CoroutineScope.() -> Int = { 0 }

    private var getTipsShowingStatus: () -> Boolean = { true }

    @JvmStatic
    fun clearInviteNotifyFlag() {
        GlobalScope.launch {
            OppoLog.d(TAG, "clearInviteNotifyFlag")
            // Writes 0 to the stored dialog flag before resetting the flow.
            dataStore.saveData(PreferenceKeys.INVITE_NOTIFY_DIALOG_SHOW, 0)
            reset()
        }
    }

    private fun submitValue(type: Int) {
        GlobalScope.launch {
            innerFlow.emit(type)
        }
    }

    /**
     * Returned as a read-only Flow, so callers cannot emit. A new collector gets the current value
     * at once.
     */
    fun getInviteNotifyFlow(): Flow<Int> {
        return innerFlow
    }

    fun onCreateAlbumSuccess() {
        submitValue(TYPE_ALBUM)
    }


    fun onCreateScheduleSuccess() {
        submitValue(TYPE_SCHEDULE)
    }

    /**
     * Emits in the caller's coroutine, unlike submitValue, so the value is set when this returns.
     */
    suspend fun reset() {
        innerFlow.emit(TYPE_DEFAULT)
    }

    /**
     * Restores the defaults the three providers start with.
     */
    fun clear() {
        getAlbumAndCalendarSize = { 0 }
        getFamilyMemberNumber = { Int.MAX_VALUE }
        getTipsShowingStatus = { true }
    }
}
