/*
 * Runs one timed fence step, chosen by the input type. A SET run turns the fence alert on and
 * enqueues a CANCEL run for the fence's end time. A CANCEL run turns the alert off and asks
 * FenceSetWorkManager to schedule the next window, so the two types form a loop through
 * WorkManager. Each run reads the fence row for its times and repeat days, and a CANCEL run may
 * also re-check the observer's guard status in the background.
 */
package com.heytap.familyguard.map.guarded.work

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.map.guarded.data.LocationFenceDatabase
import com.heytap.familyguard.map.guarded.data.LocationFenceInfo
import com.heytap.familyguard.map.guarded.utils.MapFenceTimeUtil
import com.heytap.familyguard.map.guarded.utils.MapFenceUtil
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * description: 定时引起的围栏设置工作
 */
class FenceSetWork(appContext: Context, worksParams: WorkerParameters) : Worker(appContext, worksParams) {
    /**
     * Input data keys and type values; FenceSetWorkManager builds its requests from these same
     * constants.
     */
    companion object {
        const val TAG = "FenceMap_FenceSetWork"
        const val FENCE_ID = "fence_id"
        const val TYPE = "type"
        const val OBSERVER_ID = "observer_id"
        const val QUERY_GUARD_STATUS = "query_guard_status"
        const val RESCHEDULE = "reschedule"

        // type 1 设置围栏 2 取消围栏
        const val SET_FENCE = 1
        const val CANCEL_FENCE = 2
    }

    override fun doWork(): Result {
        val fenceId = inputData.getInt(FENCE_ID, -1)
        val type = inputData.getInt(TYPE, 0)
        val observerId = inputData.getString(OBSERVER_ID)
        // A missing id (default -1) or any type other than 1 or 2 ends the work as failed without
        // touching the alert.
        if (fenceId == -1 || (type != SET_FENCE && type != CANCEL_FENCE)) {
            return Result.failure()
        }
        if (type == SET_FENCE) {
            OppoLog.d(TAG, "SET_FENCE currentTime : " + MapFenceTimeUtil.getFormatCurrentTime())
            val fenceEntities = LocationFenceDatabase.getInstance().locationFenceDao().queryFenceByFenceId(fenceId)
            // When the fence row is gone, the alert is not set and no CANCEL is scheduled, so the
            // loop for that fence stops here.
            if (fenceEntities != null) {
                val queryGuardStatus = inputData.getBoolean(QUERY_GUARD_STATUS, true)
                OppoLog.i(TAG, "SET_FENCE fence startTime  : ${fenceEntities.startTime} repeatDayOfWeek  : ${fenceEntities.repeatDayOfWeek} $queryGuardStatus")
                // 设置
                MapFenceUtil.addFenceAlert(fenceId, queryGuardStatus)
                // 取消
                val dayList = MapFenceTimeUtil.getDayList(fenceEntities.repeatDayOfWeek)
                // Adding one day and taking the remainder folds a duration between minus one day
                // and one day into the range 0 to one day. For example, an end one hour ago,
                // -3,600,000, gives 82,800,000, so the CANCEL fires 23 hours from now.
                val endDuration = (MapFenceTimeUtil.getDuration(fenceEntities.endTime, dayList, System.currentTimeMillis()) + 24 * 3600_000) % (24 * 3600_000)
                val shouldQueryGuardStatusInZeroHour = MapFenceTimeUtil.shouldQueryGuardStatusInZeroHour(
                    fenceEntities.startTime,
                    fenceEntities.endTime,
                    dayList,
                    CANCEL_FENCE
                )
                // 如果是场合中包含当天，需要在0点的时候再查询下云端
                OppoLog.i(TAG, "SET_FENCE fence endtime : ${fenceEntities.endTime}  endDuration  : $endDuration")
                // The CANCEL run carries the tag "2" plus the source id, which
                // changeExitedFenceWork uses to drop it; its guard-status flag is the zero-hour
                // result above.
                val uniqueWorkName = (CANCEL_FENCE.toString() + fenceEntities.sourceFenceId)
                val endWork = OneTimeWorkRequestBuilder<FenceSetWork>()
                    .setInitialDelay(endDuration, TimeUnit.MILLISECONDS)
                    .setInputData(
                        workDataOf(
                            FENCE_ID to fenceEntities.sourceFenceId,
                            TYPE to CANCEL_FENCE,
                            OBSERVER_ID to observerId,
                            QUERY_GUARD_STATUS to shouldQueryGuardStatusInZeroHour
                        )
                    )
                    .addTag(uniqueWorkName)
                    .build()
                WorkManager.getInstance(BaseApplication.getContext()).enqueue(endWork)
            }
        } else if (type == CANCEL_FENCE) {
            OppoLog.d(TAG, "CANCEL_FENCE currentTime : " + MapFenceTimeUtil.getFormatCurrentTime())
            // The alert goes off before the row is read, so a deleted fence still has its alert
            // turned off.
            MapFenceUtil.cancelFenceAlert(fenceId)
            val fenceEntities = LocationFenceDatabase.getInstance().locationFenceDao().queryFenceByFenceId(fenceId)
            OppoLog.i(TAG, "CANCEL_FENCE fence startTime  : ${fenceEntities?.startTime} repeatDayOfWeek  : ${fenceEntities?.repeatDayOfWeek}")
            // Rescheduling happens only while the row exists, so after dispatchFenceSetWork
            // deletes a fence this is its last run; changeExitedFenceWork schedules its own start.
            if (fenceEntities != null && inputData.getBoolean(RESCHEDULE, true)) {
                FenceSetWorkManager.insertFenceSetWork(fenceEntities, CANCEL_FENCE)
            }
            val queryGuardStatus = inputData.getBoolean(QUERY_GUARD_STATUS, true)
            OppoLog.d(TAG, "CANCEL_FENCE queryGuardStatus:$queryGuardStatus")
            // Requests without this key re-check the status; only SET-scheduled CANCEL runs can
            // pass false here.
            if (!queryGuardStatus) {
                return Result.success()
            }
            // 根据该观察者的第一个围栏重新判断当前状态
            GlobalScope.launch(Dispatchers.IO) {
                var fences: List<LocationFenceInfo>? = null
                if (observerId != null) {
                    fences = LocationFenceDatabase.getInstance().locationFenceDao().queryFenceByObserverId(observerId)
                }
                if (!fences.isNullOrEmpty()) {
                    MapFenceUtil.judgeCurrentStatus(fences[0])
                }
            }
        }
        return Result.success()
    }
}
