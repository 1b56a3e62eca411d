/*
 * Fetches seven-day and same-day app usage through TimeApi and reshapes the seven-day response
 * into two per-day lists: hourly time slices for a graph and per-app usage items. One shared
 * instance holds queryTimestamp and clientUserId. Callers set them before querySevenDayUsages or
 * checkSharedDataPermission, since both send queryTimestamp with the request. querySevenDayUsages
 * repeats the request while items still lack an app name, then passes the response through
 * buildGraphTimeList and buildSevenDayAppList and drops unnamed items. The other methods forward
 * single requests to TimeApi and report their results.
 */
package com.coloros.timemanagement.data

import android.util.Pair
import com.coloros.timemanagement.guareded.DailyAppUsageInfo
import com.coloros.timemanagement.guareded.NotifyPermissionResponse
import com.coloros.timemanagement.guareded.TodayAppUsageInfo
import com.coloros.timemanagement.model.AppTimeUsageItemBean
import com.coloros.timemanagement.net.ResultCallback
import com.coloros.timemanagement.net.ResultHandler
import com.coloros.timemanagement.net.TimeApi
import com.coloros.timemanagement.util.UsageBeanMapper
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.instruction.repository.InstructionRepository
import com.coloros.timemanagement.model.TimeSlice
import kotlinx.coroutines.Dispatchers

class UsageRepository private constructor() {
    private val logTag = "TimeManagement_UsageRepository"
    /**
     * Both seven-day requests send this as the timestamp; it stays 0 until a caller sets it.
     */
    var queryTimestamp: Long = 0
    /**
     * Only querySevenDayUsages sends this; checkSharedDataPermission takes its own clientUserId
     * parameter instead.
     */
    var clientUserId: String = ""

    companion object {
        private var instance: UsageRepository? = null
        /**
         * Created on the first read of instructionRepository and shared by every reader after
         * that.
         */
        private val instructionRepositoryLazy = lazy { InstructionRepository() }

        /**
         * Double-checked locking: the outer null test skips the lock once the instance exists, and
         * the inner test stops two threads that both passed the outer test from each building an
         * instance.
         */
        fun getInstance(): UsageRepository {
            if (instance == null) {
                synchronized(UsageRepository::class.java) {
                    if (instance == null) {
                        instance = UsageRepository()
                    }
                }
            }
            return instance!!
        }

        /**
         * Looked up through TimeApi.getInstance on every read rather than stored.
         */
        val requestClient: TimeApi
            get() = TimeApi.getInstance(BaseApplication.context)

        val instructionRepository: InstructionRepository
            get() = instructionRepositoryLazy.value
    }

    /**
     * Produces one list per input day, in the same order, holding that day's appUsageList mapped
     * through UsageBeanMapper; a day with no apps yields an empty list, unlike buildGraphTimeList.
     */
    fun buildSevenDayAppList(dailyAppUsageInfoList: ArrayList<DailyAppUsageInfo>): ArrayList<ArrayList<AppTimeUsageItemBean>> {
        val appList = ArrayList<ArrayList<AppTimeUsageItemBean>>()
        for (dailyAppUsageInfo in dailyAppUsageInfoList) {
            OppoLog.d(logTag, "buildSevenDayAppList " + dailyAppUsageInfo.day)
            val usageItemList = ArrayList<AppTimeUsageItemBean>()
            for (usageItemBean in dailyAppUsageInfo.appUsageList) {
                val usageItem = UsageBeanMapper.toAppTimeUsageItem(usageItemBean)
                usageItemList.add(usageItem)
                OppoLog.d(logTag, "buildSevenDayAppList " + usageItemBean)
            }
            appList.add(usageItemList)
        }
        return appList
    }

    fun buildGraphTimeList(dailyAppUsageInfoList: ArrayList<DailyAppUsageInfo>): List<List<TimeSlice>> {
        val graphTimeList = ArrayList<List<TimeSlice>>()
        for (dailyAppUsageInfo in dailyAppUsageInfoList) {
            val usageItemList = ArrayList<TimeSlice>()
            OppoLog.d(logTag, "buildGraphTimeList " + dailyAppUsageInfo.day)
            for (usageItemBean in dailyAppUsageInfo.hourUsageList) {
                val usageItem = UsageBeanMapper.toHourUsageItem(dailyAppUsageInfo.day, usageItemBean)
                usageItemList.add(usageItem)
                OppoLog.d(logTag, "buildGraphTimeList " + usageItemBean)
            }
            // Keeps every day present in the graph: a day with no hourly data gets a single zero
            // slice, so for days A and B where B has no hours the result is [A's slices,
            // [TimeSlice(B, "0", 0)]].
            if (usageItemList.isEmpty()) {
                usageItemList.add(TimeSlice(dailyAppUsageInfo.day, "0", 0L))
            }
            graphTimeList.add(usageItemList)
        }
        return graphTimeList
    }

    suspend fun querySevenDayUsages(): Pair<List<List<TimeSlice>>, List<List<AppTimeUsageItemBean>>>? {
        OppoLog.d(logTag, "querySevenDayUsages()")

        return kotlinx.coroutines.withContext(Dispatchers.IO) {
            var graphTimeList: List<List<TimeSlice>> = ArrayList()
            var appUsageList: List<ArrayList<AppTimeUsageItemBean>> = ArrayList()
            // Any failed attempt clears this and nothing sets it back, so one failure makes the
            // method return null even if a later attempt succeeds.
            var needPost = true
            // retried while some app names are still missing; a complete result ends the loop
            var count = 3;
            // Runs at most three passes (count 2, 1, 0); setting count to 0 in onSuccess makes the
            // next decrement reach -1 and ends the loop.
            while (--count >= 0) {
                OppoLog.d(logTag, "querySevenDayUsages: $count")

                TimeApi.getInstance(BaseApplication.context).sevenUsageQuery(queryTimestamp, clientUserId, object : ResultHandler<ArrayList<DailyAppUsageInfo>> {
                    override suspend fun onSuccess(result: ArrayList<DailyAppUsageInfo>) {
                        OppoLog.d(logTag, "querySevenDayUsages success $result")
                        val appUsageListTemp = buildSevenDayAppList(result)
                        var needAppNamePolling = false
                        appUsageListTemp.forEach {
                            if (it.any { it.appName == null }) {
                                needAppNamePolling = true
                                return@forEach
                            }
                        }
                        // Missing names wait three seconds before the next pass, and a fully named
                        // result stops the loop; either way the latest result is kept, so after
                        // the last pass it may still hold unnamed items.
                        if (needAppNamePolling)
                            kotlinx.coroutines.delay(3000)
                        else
                            count = 0
                        appUsageList = appUsageListTemp
                        graphTimeList = buildGraphTimeList(result)
                    }

                    override suspend fun onFailed(code: Int, error: String?) {
                        OppoLog.w(logTag, "requestQueryDayUsage code : $code error = $error")
                        needPost = false
                    }
                })
            }
            if (needPost) {
                // Each day's app list is filtered in place while the graph list stays untouched,
                // so a day keeps its hourly slices even if all its apps are dropped.
                appUsageList.forEach {
                    val iterator = it.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        // remove items whose app name is still unknown
                        if (item.appName == null) {
                            OppoLog.w(logTag, "requestQueryDayUsage remove: ${item.packageName}")
                            iterator.remove()
                        }
                    }
                }
                Pair(graphTimeList, appUsageList)
            } else {
                null
            }
        }
    }

    /**
     * Forwards both outcomes of todayUsageQuery unchanged to the caller's callback, logging the
     * error or the needWaiting flag on the way.
     */
    suspend fun queryDayUsage(userId: Long, clientUserId: String, callback: ResultCallback<TodayAppUsageInfo>) {
        TimeApi.getInstance(BaseApplication.context).todayUsageQuery(userId, clientUserId,
                object : ResultCallback<TodayAppUsageInfo> {
                    override suspend fun onFailed(errorCode: Int, errorMessage: String, data: TodayAppUsageInfo?) {
                        OppoLog.w(logTag, "requestQueryDayUsage(): code = $errorCode error = $errorMessage")
                        callback.onFailed(errorCode, errorMessage, data)
                    }

                    override suspend fun onSuccess(data: TodayAppUsageInfo) {
                        OppoLog.w(logTag, "requestQueryDailyUsage() onSuccess waiting : ${data.needWaiting}")
                        callback.onSuccess(data)
                    }
                }, true)
    }

    suspend fun checkSharedDataPermission(clientUserId: String): Boolean {
        var ret = false
        return kotlinx.coroutines.withContext(Dispatchers.IO) {
            // The result starts as true, so a successful query or any failure other than code
            // 6008004 reports true; only that code yields false.
            ret = true
            TimeApi.getInstance(BaseApplication.context).sevenUsageQuery(queryTimestamp, clientUserId, object : ResultHandler<ArrayList<DailyAppUsageInfo>> {
                override suspend fun onSuccess(result: ArrayList<DailyAppUsageInfo>) {
                    OppoLog.d(logTag, "querySevenDayUsages success $result")
                    ret = true
                }

                override suspend fun onFailed(code: Int, error: String?) {
                    OppoLog.w(logTag, "requestQueryDayUsage code : $code error = $error")
                    if (code == 6008004)
                        ret = false
                }
            })
            ret
        }
    }

    suspend fun queryNotifyPermission(targetUserId: String): BaseResponse<NotifyPermissionResponse>? {
        return requestClient.notifyChangePermission(targetUserId)
    }

    suspend fun queryPermissionExpiry(targetUserId: String): Long {
        return requestClient.queryNotifyPermission(targetUserId)
    }
}
