/*
 * Schedules FenceSetWork SET and CANCEL runs for fences, using each fence's start time, end time
 * and repeat days to decide whether its window lies ahead, is open now, or has passed.
 * dispatchFenceSetWork syncs a server fence list into the database and then routes new fences to
 * insertFenceSetWork, deleted ones to cancelFenceAndWorker and changed ones to
 * changeExitedFenceWork. Delayed SET runs are tagged "1" plus the source id and CANCEL runs "2"
 * plus the id, which lets the cancel methods drop pending work. FenceSetWork calls
 * insertFenceSetWork again after each CANCEL, so the window repeats.
 */
package com.heytap.familyguard.map.guarded.work

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.map.guarded.data.LocationFenceDatabase
import com.heytap.familyguard.map.guarded.data.LocationFenceInfo
import com.heytap.familyguard.map.guarded.utils.MapFenceTimeUtil
import com.heytap.familyguard.map.guarded.utils.MapFenceUtil
import com.heytap.familyguard.map.guarded.work.FenceSetWork.Companion.CANCEL_FENCE
import com.heytap.familyguard.map.guarded.work.FenceSetWork.Companion.FENCE_ID
import com.heytap.familyguard.map.guarded.work.FenceSetWork.Companion.OBSERVER_ID
import com.heytap.familyguard.map.guarded.work.FenceSetWork.Companion.QUERY_GUARD_STATUS
import com.heytap.familyguard.map.guarded.work.FenceSetWork.Companion.RESCHEDULE
import com.heytap.familyguard.map.guarded.work.FenceSetWork.Companion.SET_FENCE
import com.heytap.familyguard.map.guarded.work.FenceSetWork.Companion.TYPE
import java.util.concurrent.TimeUnit

/**
 * description: 处理围栏设置工作
 */
object FenceSetWorkManager {
    const val TAG = "FenceMap_FenceSetWorkManager"
    /**
     * Drops pending unique work named "1" and "2" plus the source id, then enqueues an immediate
     * CANCEL run. That run uses the defaults of true for RESCHEDULE and QUERY_GUARD_STATUS: it
     * reschedules only if the row still exists, and it re-checks the observer's status.
     */
    fun cancelFenceAndWorker(fenceInfo: LocationFenceInfo) {
        OppoLog.d(TAG, "cancelFenceAndWorker $fenceInfo")
        WorkManager.getInstance(BaseApplication.getContext()).cancelUniqueWork("1${fenceInfo.sourceFenceId}")
        WorkManager.getInstance(BaseApplication.getContext()).cancelUniqueWork("2${fenceInfo.sourceFenceId}")
        val request = OneTimeWorkRequestBuilder<FenceSetWork>()
            .setInputData(
                workDataOf(
                    FENCE_ID to fenceInfo.sourceFenceId,
                    OBSERVER_ID to fenceInfo.observerUserId,
                    TYPE to CANCEL_FENCE
                )
            )
            .build()
        WorkManager.getInstance(BaseApplication.getContext()).enqueue(request)
    }

    /**
     * Reschedules a fence whose times changed. Pending SET and CANCEL work is dropped by tag, the
     * alert is turned off now (that CANCEL run schedules nothing), and a new window is scheduled
     * from the updated times.
     */
    fun changeExitedFenceWork(fenceInfo: LocationFenceInfo) {
        OppoLog.d(TAG, "changeExitedFenceWork $fenceInfo")
        WorkManager.getInstance(BaseApplication.getContext()).cancelAllWorkByTag("1${fenceInfo.sourceFenceId}")
        WorkManager.getInstance(BaseApplication.getContext()).cancelAllWorkByTag("2${fenceInfo.sourceFenceId}")
        // 取消围栏
        val cancelRequest = OneTimeWorkRequestBuilder<FenceSetWork>()
            .setInputData(
                workDataOf(
                    FENCE_ID to fenceInfo.sourceFenceId,
                    OBSERVER_ID to fenceInfo.observerUserId,
                    TYPE to CANCEL_FENCE,
                    RESCHEDULE to false
                )
            )
            .build()
        WorkManager.getInstance(BaseApplication.getContext()).enqueue(cancelRequest)
        // 重新添加新的围栏数据
        // 计算拿到当前时间到围栏打开时间【startTime】的时间跨度和到围栏关闭时间【endTime】的时间跨度
        val currentTime = System.currentTimeMillis()
        val beginDuration = MapFenceTimeUtil.getDuration(fenceInfo.startTime, MapFenceTimeUtil.getDayList(fenceInfo.repeatDayOfWeek), currentTime)
        var endDuration = MapFenceTimeUtil.getDuration(fenceInfo.endTime, MapFenceTimeUtil.getDayList(fenceInfo.repeatDayOfWeek), currentTime)
        // An end that is not after the start moves one day later. For example, begin 7,200,000 and
        // end -3,600,000 give end 82,800,000, so the first branch schedules a SET in two hours.
        if (beginDuration >= endDuration) {
            endDuration += 24 * 3600_000L
        }
        // A positive begin means the start is still ahead; otherwise, a positive end means the
        // window is open now.
        if (beginDuration > 0) {
            insertFenceSetWorkByTime(fenceInfo, beginDuration)
        } else if (endDuration > 0) {
            // 在围栏的场合范围内，立即开启并设置结束取消该围栏的工作
            val cancelRequest = OneTimeWorkRequestBuilder<FenceSetWork>()
                .setInputData(
                    workDataOf(
                        FENCE_ID to fenceInfo.sourceFenceId,
                        OBSERVER_ID to fenceInfo.observerUserId,
                        TYPE to SET_FENCE
                    )
                )
                .build()
            // This immediate SET carries no guard-status key, so the worker uses true; that SET
            // run then schedules the CANCEL for the end time.
            WorkManager.getInstance(BaseApplication.getContext()).enqueue(cancelRequest)
        } else {
            // When both times have passed, a repeating fence waits for its start on another day,
            // while a fence with repeatDayOfWeek 0 gets no new work.
            if (fenceInfo.repeatDayOfWeek != 0) {
                insertFenceSetWorkByTime(fenceInfo, MapFenceTimeUtil.getDurationExceptToday(fenceInfo.startTime, MapFenceTimeUtil.getDayList(fenceInfo.repeatDayOfWeek)))
            }
        }
    }

    fun dispatchFenceSetWork(fenceFromNet: ArrayList<LocationFenceInfo>) {
        val fenceFromDatabase = LocationFenceDatabase.getInstance().locationFenceDao().queryAllFence()
        // Keyed by sourceFenceId. Like the changed and invalid sets, it is taken before any row is
        // written, so the loops below still see only fences stored before this sync.
        val fenceMapFromDatabase = fenceFromDatabase.associateBy({ it.sourceFenceId }, { it })
        // 找出需要修改的场合
        val changedFence = MapFenceUtil.getChangedFence(fenceFromNet, fenceFromDatabase)
        // 找出Server出已被删除的围栏数据
        val invalidFence = MapFenceUtil.getInvalidFence(fenceFromNet, fenceFromDatabase)
        val dao = LocationFenceDatabase.getInstance().locationFenceDao()
        // Fences flagged invalid are skipped. The rest are updated if their id was already stored
        // and inserted otherwise.
        fenceFromNet.forEach {
            if (invalidFence[it.sourceFenceId] != null) {
                return@forEach
            }
            if (fenceMapFromDatabase[it.sourceFenceId] != null) {
                dao.updateFence(it)
            } else {
                dao.insertFence(it)
            }
        }
        // 删除无效围栏
        invalidFence.forEach {
            OppoLog.d(TAG, "delete ${it.value}")
            dao.deleteFence(it.value)
        }
        // 设置新围栏
        fenceFromNet.forEach {
            // Only fences absent from the snapshot get new work here; stored fences keep their
            // pending work unless they are listed as changed.
            if (invalidFence[it.sourceFenceId] == null && fenceMapFromDatabase[it.sourceFenceId] == null) {
                OppoLog.d(TAG, "insertFenceSetWork $it")
                insertFenceSetWork(it)
            }
        }
        // 取消已被删除但本地还在的围栏并取消
        invalidFence.forEach {
            OppoLog.d(TAG, "cancelFenceAndWorker ${it.value}")
            cancelFenceAndWorker(it.value)
        }
        changedFence.forEach {
            OppoLog.d(TAG, "changeExitedFenceWork $it")
            changeExitedFenceWork(it)
        }
    }

    /**
     * type is 0 from dispatchFenceSetWork and CANCEL_FENCE when a CANCEL run reschedules. It
     * matters only when the window is open now, where insertFenceSetWorkRightNow uses it to pick
     * the guard-status flag.
     */
    fun insertFenceSetWork(fenceInfo: LocationFenceInfo, type: Int = 0) {
        // 计算拿到当前时间到围栏打开时间【startTime】的时间跨度和到围栏关闭时间【endTime】的时间跨度
        val currentTime = System.currentTimeMillis()
        var endDuration = MapFenceTimeUtil.getDuration(fenceInfo.endTime, MapFenceTimeUtil.getDayList(fenceInfo.repeatDayOfWeek), currentTime)
        val beginDuration = MapFenceTimeUtil.getDuration(fenceInfo.startTime, MapFenceTimeUtil.getDayList(fenceInfo.repeatDayOfWeek), currentTime)
        OppoLog.i(TAG, " beginDuration $beginDuration  endDuration $endDuration")
        // Same rule as changeExitedFenceWork: equal durations also move the end one day later. The
        // three branches below mirror that method, except that an open window goes through
        // insertFenceSetWorkRightNow.
        if (endDuration <= beginDuration) {
            endDuration += 24 * 3600_000
        }
        if (beginDuration > 0) {
            // 设置一个定时任务 在围栏打开时间时会执行围栏设置的工作
            insertFenceSetWorkByTime(fenceInfo, beginDuration)
        } else if (endDuration > 0) {
            insertFenceSetWorkRightNow(fenceInfo, type)
        } else {
            if (fenceInfo.repeatDayOfWeek != 0) {
                insertFenceSetWorkByTime(fenceInfo, MapFenceTimeUtil.getDurationExceptToday(fenceInfo.startTime, MapFenceTimeUtil.getDayList(fenceInfo.repeatDayOfWeek)))
            }
        }
    }

    /**
     * Enqueues a SET run delayed by duration milliseconds, tagged "1" plus the source id so
     * changeExitedFenceWork can drop it; with no guard-status key, the run uses true.
     */
    fun insertFenceSetWorkByTime(fenceInfo: LocationFenceInfo, duration: Long) {
        OppoLog.d(TAG, "insertFenceSetWorkByTime $fenceInfo   duration : $duration")
        val uniqueWorkName = SET_FENCE.toString() + fenceInfo.sourceFenceId
        val request = OneTimeWorkRequestBuilder<FenceSetWork>()
            .setInitialDelay(duration, TimeUnit.MILLISECONDS)
            .setInputData(
                workDataOf(
                    FENCE_ID to fenceInfo.sourceFenceId,
                    OBSERVER_ID to fenceInfo.observerUserId,
                    TYPE to SET_FENCE
                )
            )
            .addTag(uniqueWorkName)
            .build()
        WorkManager.getInstance(BaseApplication.getContext()).enqueue(request)
    }

    fun insertFenceSetWorkRightNow(fenceInfo: LocationFenceInfo, type: Int = 0) {
        OppoLog.d(TAG, "insertFenceSetWorkRightNow $fenceInfo")
        // Only a reschedule from a CANCEL run gets the zero-hour check, called here with
        // SET_FENCE; every other caller gets true. The request below has no tag.
        val shouldQueryGuardStatusInZeroHour = if (type == CANCEL_FENCE) {
            MapFenceTimeUtil.shouldQueryGuardStatusInZeroHour(
                fenceInfo.startTime,
                fenceInfo.endTime,
                MapFenceTimeUtil.getDayList(fenceInfo.repeatDayOfWeek),
                SET_FENCE
            ).also {
                OppoLog.i(TAG, "insertFenceSetWorkRightNow endtime : ${fenceInfo.endTime} $it")
            }
        } else {
            true
        }
        val request = OneTimeWorkRequestBuilder<FenceSetWork>()
            .setInputData(
                workDataOf(
                    FENCE_ID to fenceInfo.sourceFenceId,
                    OBSERVER_ID to fenceInfo.observerUserId,
                    TYPE to SET_FENCE,
                    QUERY_GUARD_STATUS to shouldQueryGuardStatusInZeroHour,
                )
            )
            .build()
        WorkManager.getInstance(BaseApplication.getContext()).enqueue(request)
    }
}
