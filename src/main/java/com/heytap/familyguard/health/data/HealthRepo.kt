/*
 * Collects today's health readings (stress, steps, sleep, heart rate and blood oxygen) from the
 * on-device health data API and sends them to the server, and also fetches a member's health data
 * from the server for display. uploadHealthData runs the five reads in parallel; each read goes
 * through getRawData, which turns the callback-based read into a suspend call, and through a
 * convert function that reduces the data sets to one summary bean. It then queries the fitness
 * subscription, checks data capacity, reports the first failing response code and marks the
 * instruction status. updateHealthData pushes each server response into the shared dataFlow that
 * the UI collects. While the server reports that data is still pending, it polls again after a
 * delay, and it caches the final successful data through GuardDataDao.
 */
package com.heytap.familyguard.health.data

import com.heytap.databaseengine.HeytapHealthApi
import com.heytap.databaseengine.apiv2.HResponse
import com.heytap.databaseengine.apiv3.DataReadRequest
import com.heytap.databaseengine.apiv3.data.DataSet
import com.heytap.databaseengine.apiv3.data.DataType
import com.heytap.databaseengine.apiv3.data.Element
import com.heytap.databaseengine.utils.GsonUtil
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.database.dao.GuardDataDao
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.extension.toResponse
import com.heytap.familyguard.common.groupmanager.data.GuardDataOV
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.member.AbnormalSceneManager
import com.heytap.familyguard.health.HealthAuthUtils
import com.heytap.familyguard.health.bean.FitnessSubscribeQueryRequest
import com.heytap.familyguard.health.bean.FitnessSubscribeResponse
import com.heytap.familyguard.health.models.BloodOxygenSaturationInfoBean
import com.heytap.familyguard.health.models.HealthBean
import com.heytap.familyguard.health.models.HealthDataBean
import com.heytap.familyguard.health.models.HealthOpenPermissionRequestBean
import com.heytap.familyguard.health.models.HealthOpenPermissionResponseBean
import com.heytap.familyguard.health.models.HeartRateInfoBean
import com.heytap.familyguard.health.models.QueryHealthBean
import com.heytap.familyguard.health.models.SleepInfoBean
import com.heytap.familyguard.health.models.StepInfoBean
import com.heytap.familyguard.health.models.StressInfoBean
import com.heytap.familyguard.health.network.HealthApiService
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.net.response.Instruction
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import retrofit2.Response

class HealthRepo(
    val apiService: HealthApiService,
    val guardDataDao: GuardDataDao
) {
    /**
     * Starts as a successful Response with a null body, so a collector receives a value before any
     * fetch has finished and must handle a null body.
     */
    private val dataFlow = MutableStateFlow<Response<BaseResponse<HealthDataBean>>>(Response.success(null))

    /**
     * 健康中心app 监听该数据用于刷新数据
     */
    val healthDataFlow get() = dataFlow

    /**
     * 上传用户健康信息
     */
    suspend fun uploadHealthData(instruction: Instruction) = coroutineScope {
        // Every read except sleep uses the span from local midnight today up to the moment of the
        // call; getSleepInfo widens the window around this same value.
        val timeStamp = getTodayStartTimeStamp()
        // The five reads run concurrently inside this coroutineScope. Each one yields null when
        // the read fails or holds no matching element, so one missing type does not stop the
        // others.
        val stressAwait = async { getStress(timeStamp) }
        val stepAwait = async { getStep(timeStamp) }
        val sleepAwait = async { getSleepInfo(timeStamp) }
        val heartAwait = async { getHeartRate(timeStamp) }
        val oxygenAwait = async { getBloodOxygenSaturation(timeStamp) }
        val stressInfo = stressAwait.await()
        val stepInfo = stepAwait.await()
        val sleepInfo = sleepAwait.await()
        val heartRateInfo = heartAwait.await()
        val bloodOxygenInfo = oxygenAwait.await()
        // When every type is null, nothing is uploaded and response stays null; the subscription,
        // capacity and status steps below still run.
        val allEmpty = stressInfo == null && stepInfo == null &&
                sleepInfo == null && heartRateInfo == null && bloodOxygenInfo == null
        OppoLog.i(TAG, "uploadHealthData allEmpty:$allEmpty")
        val response = if (allEmpty) {
            null
        } else {
            val healthBean = HealthBean(stressInfo, stepInfo, sleepInfo, heartRateInfo, bloodOxygenInfo)
            apiService.uploadHealth(healthBean)
        }

        // Stays 0 when the instruction has no sender or the query does not succeed, including the
        // 599 fallback that queryFitnessSubscribe returns.
        var fitnessSubscribe = 0
        val senderUserId = instruction.senderUserId
        senderUserId?.let { userId ->
            val request = FitnessSubscribeQueryRequest(userId)
            val queryFitnessSubscribe = queryFitnessSubscribe(request)
            if (queryFitnessSubscribe.isSuccessful()) {
                fitnessSubscribe = queryFitnessSubscribe.data.fitnessSubscribe
            }
        }

        // Only a non-null second value in the pair leads to a capacity-lack upload; otherwise
        // capacityResponse is null.
        val capacityPair = HealthAuthUtils.checkHealthDataCapacity(BaseApplication.getContext(), instruction.instructionId, fitnessSubscribe)
        val capacityResponse = capacityPair.second?.let { apiService.uploadHealthCapacityLack(it) }
        // At most one code is reported. A failed health upload wins over a failed capacity upload.
        // Because the checks compare with false, a null response (nothing uploaded) or a null
        // converted response counts as no failure.
        var errorCode = -1
        if (response?.toResponse()?.isSuccessful() == false) {
            errorCode = response.toResponse()?.code ?: errorCode
            AbnormalSceneManager.uploadStatusWhenResponseTokenError(errorCode, instruction)
        } else if (capacityResponse?.toResponse()?.isSuccessful() == false) {
            errorCode = capacityResponse.toResponse()?.code ?: errorCode
            AbnormalSceneManager.uploadStatusWhenResponseTokenError(errorCode, instruction)
        }
        OppoLog.i(TAG, "uploadHealthData ${instruction.instructionId} " +
                "subscribe:$fitnessSubscribe " +
                " capacity:${capacityPair.second} " +
                "userid:${SensitiveLog.encryptDataSynchronized(instruction.senderUserId)}")
        // The status is reported after every run, whatever the upload results were.
        InstructionManager.reportInstructionStatus(instruction.instructionId, 6)
        // Returns the raw upload response, or null when there was nothing to upload.
        return@coroutineScope response
    }

    /**
     * 更新健康中心数据，用于 app 刷新页面
     */
    suspend fun updateHealthData(userId: String?, timeStamp: Long, ignoreWarn: Boolean = false) {
        // The body is read only when the HTTP call itself succeeded; a body whose own status is
        // unsuccessful goes down the same failure branch as an HTTP error.
        val apiResponse = apiService.getHealth(QueryHealthBean(userId))
        val response = if (apiResponse.isSuccessful) apiResponse.body() else null
        if (response?.isSuccessful() == true) {
            response.data?.let {
                // 等待需要一些时间
                if (it.queryLimitDetail?.waiting == true) {
                    // The warning records sit beside heartRateInfo in the data and are copied into
                    // it before each emit, so the UI finds them under heart rate.
                    it.heartRateInfo?.heartRateWarningRecords = it.heartRateWarningRecords
                    val queryAbnormalSceneAppStatus =
                        AbnormalSceneManager.queryAbnormalSceneAppStatus(timeStamp, userId)
                    val abnormalAppStatus = queryAbnormalSceneAppStatus?.data
                    // Only the first call can take this exit, because the recursive call below
                    // passes the default false for ignoreWarn. When the exit is taken, waiting is
                    // cleared and the instruction is marked failed so the UI stops waiting, and
                    // the method returns without caching.
                    if (ignoreWarn && abnormalAppStatus != null && !abnormalAppStatus.isNormalStatus()) {
                        OppoLog.i(TAG, "updateHealthData error status, return")
                        it.queryLimitDetail?.waiting = false
                        it.queryLimitDetail?.isInstructionSuccess = false
                        it.abnormalAppStatus = abnormalAppStatus
                        dataFlow.emit(apiResponse)
                        return
                    }

                    // 先返回当前数据
                    dataFlow.emit(apiResponse)
                    // 等待一段时间再重新拉取一次数据
                    delay(it.queryLimitDetail?.delayMillis ?: DEFAULT_DELAY)
                    // Pending responses return here, so only a response that is not waiting
                    // reaches the caching step below.
                    updateHealthData(userId, timeStamp)
                    return
                }
                it.heartRateInfo?.heartRateWarningRecords = it.heartRateWarningRecords
                // 若指令执行失败，则查询后台状态，使用后台显示
                if (it.queryLimitDetail?.isInstructionSuccess == false) {
                    val queryAbnormalSceneAppStatus =
                        AbnormalSceneManager.queryAbnormalSceneAppStatus(timeStamp, userId)
                    val abnormalAppStatus = queryAbnormalSceneAppStatus?.data
                    it.abnormalAppStatus = abnormalAppStatus
                }
            }
        } else {
            // After this log the failed response is still emitted at the end, so collectors see
            // every failure too.
            OppoLog.e(TAG, "updateHealthData fail $apiResponse")
        }

        if (response?.isSuccessful() == true) {
            // The copy is taken after the changes above, so the cached JSON already includes the
            // copied warning records and any abnormal status. It is stored under the timestamp as
            // the job id and "_health_data" as the key, and the DAO write runs on the IO
            // dispatcher.
            val oldDataBean = response.data?.copy()
            if (oldDataBean != null) {
                withContext(Dispatchers.IO) {
                    cacheData(userId, timeStamp.toString(), "_health_data", GsonUtil.toJson(oldDataBean))
                }
            }
        }
        // 不需要等待，快速返回
        dataFlow.emit(apiResponse)
    }

    /**
     * 发送至亲人健身权限开通通知
     */
    suspend fun notifyOpenHealthPermission(
        request: HealthOpenPermissionRequestBean
    ): BaseResponse<HealthOpenPermissionResponseBean>? {
        // Passes on the result of toBaseResponse unchanged, so callers must handle a null result.
        val response = apiService.notifyOpenHealthPermission(request)
        return response.toBaseResponse()
    }

    /**
     * When the conversion gives null, a response with code 599 and an empty message is returned
     * instead, so callers never receive null.
     */
    suspend fun queryFitnessSubscribe(request: FitnessSubscribeQueryRequest): BaseResponse<FitnessSubscribeResponse> {
        val bean = apiService.queryFitnessSubscribe(request).toBaseResponse()
        return bean ?: BaseResponse(599, "")
    }

    suspend fun getDbCacheData(userId: String?, jobId: String, dataKey: String): String? {
        // A null userId returns null at once, without a database query.
        return guardDataDao.queryGuardData(userId ?: return null, jobId, dataKey)?.jsonData
    }

    /**
     * Reads heart-rate samples from timeStamp to now; null means the read failed or no sample
     * carried a heart-rate element.
     */
    suspend fun getHeartRate(timeStamp: Long): HeartRateInfoBean? {
        val currentTimestamp = System.currentTimeMillis()
        val rawDataRequest = DataReadRequest.Builder()
            .read(DataType.TYPE_HEART_RATE)
            .setTimeRange(timeStamp, currentTimestamp)
            .build()
        return convertHeart(getRawData(rawDataRequest))
    }

    suspend fun getBloodOxygenSaturation(timeStamp: Long): BloodOxygenSaturationInfoBean? {
        val currentTimestamp = System.currentTimeMillis()

        // Same window as the heart-rate read; null means no oxygen element was found or the read
        // failed.
        val rawDataRequest = DataReadRequest.Builder()
            .read(DataType.TYPE_BLOOD_OXYGEN)
            .setTimeRange(timeStamp, currentTimestamp)
            .build()
        return convertBlood(getRawData(rawDataRequest))
    }

    suspend fun getSleepInfo(timeStamp: Long): SleepInfoBean? {
        // The window runs from 4 hours before timeStamp to 20 hours after it (14,400,000 ms before
        // and 72,000,000 ms after). With timeStamp at midnight, that is 20:00 yesterday to 20:00
        // today, so a night that starts before midnight is included.
        val rawDataRequest = DataReadRequest.Builder()
            .read(DataType.TYPE_SLEEP_COUNT)
            .setTimeRange(timeStamp - HOUR_4 * 3600 * 1000L, timeStamp + HOUR_20 * 3600 * 1000L)
            .build()
        return convertSleepInfo(getRawData(rawDataRequest))
    }

    suspend fun getStress(timeStamp: Long): StressInfoBean? {
        val currentTimestamp = System.currentTimeMillis()
        // Reads stress samples from timeStamp to now.
        val rawDataRequest = DataReadRequest.Builder()
            .read(DataType.TYPE_PRESSURE)
            .setTimeRange(timeStamp, currentTimestamp)
            .build()
        return convertStress(getRawData(rawDataRequest))
    }

    suspend fun getStep(timeStamp: Long): StepInfoBean? {
        val currentTimestamp = System.currentTimeMillis()
        // Reads daily activity data from timeStamp to now.
        val rawDataRequest = DataReadRequest.Builder()
            .read(DataType.TYPE_DAILY_ACTIVITY_COUNT)
            .setTimeRange(timeStamp, currentTimestamp)
            .build()
        return convertStep(getRawData(rawDataRequest))
    }

    /**
     * 将 open api 数据转换为bean对象 StepInfoBean
     */
    fun convertStep(dataSetList: List<DataSet>?): StepInfoBean? {
        // Sums the step element over every data point. tempTimestamp only records that at least
        // one point had a nonzero timestamp; it is not passed into the bean, which is stamped with
        // the current time. Example: points with 1200 and 800 steps give 2000. Points that lack a
        // step element still make the result non-null, with 0 steps.
        dataSetList?.let {
            var tempTimestamp = 0L
            var totalStep = 0
            it.forEach { dataSet ->
                dataSet.dataPoints.forEach { dataPoint ->
                    if (0L == tempTimestamp) {
                        tempTimestamp = dataPoint.timeStamp
                    }
                    dataPoint.dataType.elements.forEach { element ->
                        if (element.name == Element.ELEMENT_STEP.name) {
                            val value = dataPoint.getValue(element)
                            val step = value?.asInt() ?: 0
                            totalStep += step
                        }
                    }
                }
            }
            OppoLog.d(TAG, "convertStep: $totalStep, $tempTimestamp")
            if (tempTimestamp > 0) {
                return StepInfoBean(totalStep, System.currentTimeMillis())
            }
        }
        return null
    }

    /**
     * 将 open api 数据转换为bean对象 StressInfoBean
     */
    fun convertStress(dataSetList: List<DataSet>?): StressInfoBean? {
        // currentStress and timeStamp come from the last matching point, and the average uses
        // integer division. Example: 30, 50, 40 gives current 40, average 40, max 50 and min 30. A
        // point with a missing value counts as 0, which lowers both the average and the minimum.
        dataSetList?.let {
            var timeStamp = 0L
            var minStress = Int.MAX_VALUE
            var maxStress = 0
            var currentStress = 0
            var totalStress = 0
            var count = 0
            it.forEach { dataSet ->
                dataSet.dataPoints.forEach { dataPoint ->
                    dataPoint.dataType.elements.forEach { element ->
                        if (element.name == Element.ELEMENT_PRESSURE.name) {
                            val value = dataPoint.getValue(element)
                            currentStress = value?.asInt() ?: 0
                            totalStress += currentStress
                            maxStress = max(currentStress, maxStress)
                            minStress = min(currentStress, minStress)
                            count++
                            timeStamp = dataPoint.timeStamp
                        }
                    }
                }
            }
            OppoLog.d(TAG, "convertStress: $currentStress, $totalStress, $maxStress, $minStress, $count")
            if (count > 0) {
                return StressInfoBean(0, currentStress, timeStamp, totalStress / count, maxStress, minStress)
            }
        }
        return null
    }

    /**
     * 将 open api 数据转换为bean对象 SleepInfoBean
     */
    fun convertSleepInfo(dataSetList: List<DataSet>?): SleepInfoBean? {
        // Keeps only the last total element found, read as a float and truncated toward zero. The
        // result is null unless that last value is above 0, even if earlier points held positive
        // values.
        dataSetList?.let {
            var timeStamp = 0
            it.forEach { dataSet ->
                dataSet.dataPoints.forEach { dataPoint ->
                    dataPoint.dataType.elements.forEach { element ->
                        if (element.name == Element.ELEMENT_TOTAL.name) {
                            val value = dataPoint.getValue(element)
                            timeStamp = value?.asFloat()?.toInt() ?: 0
                        }
                    }
                }
            }
            OppoLog.d(TAG, "convertSleep: $timeStamp")
            if (timeStamp > 0) {
                return SleepInfoBean(timeStamp, System.currentTimeMillis())
            }
        }
        return null
    }

    /**
     * 将 open api 数据转换为bean对象 HeartRateInfoBean
     */
    fun convertHeart(dataSetList: List<DataSet>?): HeartRateInfoBean? {
        // priHeart keeps the first nonzero beat, because it is replaced only while it is still 0.
        // timeStamp takes the start time of the last matching point. Example: 70, 90, 80 gives
        // first 70, average 80, max 90 and min 70.
        dataSetList?.let {
            var timeStamp = 0L
            var minHeart = Int.MAX_VALUE
            var maxHeart = 0
            var priHeart = 0
            var totalHeart = 0
            var count = 0
            it.forEach { dataSet ->
                dataSet.dataPoints.forEach { dataPoint ->
                    dataPoint.dataType.elements.forEach { element ->
                        if (element.name == Element.ELEMENT_HEART_RATE.name) {
                            val value = dataPoint.getValue(element)
                            val beat = value?.asInt() ?: 0
                            // Zero beats, including missing values, do not set priHeart but still
                            // count toward the average and the minimum.
                            priHeart = if (priHeart == 0) beat else priHeart
                            totalHeart += beat
                            maxHeart = max(beat, maxHeart)
                            minHeart = min(beat, minHeart)
                            count++
                            timeStamp = dataPoint.startTimeStamp
                        }
                    }
                }
            }
            OppoLog.d(TAG, "convertHeart: $priHeart, $totalHeart, $maxHeart, $minHeart, $count")
            if (count > 0) {
                OppoLog.d(TAG, "convertHeart: timeStamp--${timeStamp}")
                return HeartRateInfoBean(priHeart, 0, timeStamp, totalHeart / count, maxHeart, minHeart)
            }
        }
        return null
    }

    /**
     * 将 open api 数据转换为bean对象 BloodOxygenSaturationInfoBean
     */
    fun convertBlood(dataSetList: List<DataSet>?): BloodOxygenSaturationInfoBean? {
        // Works like convertStress, but uses start timestamps. Example: 97 then 95 gives current
        // 95, average 96, max 97 and min 95.
        dataSetList?.let {
            var currentSaturation = 0
            var totalSaturation = 0
            var timeStamp = 0L
            var minSaturation = Int.MAX_VALUE
            var maxSaturation = 0
            var type = 0
            var count = 0
            it.forEach { dataSet ->
                dataSet.dataPoints.forEach { dataPoint ->
                    dataPoint.dataType.elements.forEach { element ->
                        if (element.name == Element.ELEMENT_BLOOD_OXYGEN.name) {
                            val value = dataPoint.getValue(element)
                            currentSaturation = value?.asInt() ?: 0
                            totalSaturation += currentSaturation
                            maxSaturation = max(currentSaturation, maxSaturation)
                            minSaturation = min(currentSaturation, minSaturation)
                            count++
                            timeStamp = dataPoint.startTimeStamp
                        }
                        // The type element is read on its own: the last one found wins, even on a
                        // point without an oxygen value, and it does not make the result non-null.
                        if (element.name == Element.ELEMENT_TYPE.name) {
                            val value = dataPoint.getValue(element)
                            type = value?.asInt() ?: 0
                        }
                    }
                }
            }
            OppoLog.d(TAG, "convertBlood: $currentSaturation, $totalSaturation, $maxSaturation, $minSaturation, $count, $type")
            if (count > 0) {
                OppoLog.d(TAG, "convertBlood: timeStamp--${timeStamp}")
                return BloodOxygenSaturationInfoBean(currentSaturation, type, timeStamp, totalSaturation / count, maxSaturation, minSaturation)
            }
        }
        return null
    }

    suspend fun getRawData(rawDataRequest: DataReadRequest): List<DataSet>? {
        // Suspends until the health API calls back. A failure code is only logged and becomes
        // null, so callers cannot tell a failed read apart from a successful read that returned
        // null data.
        return suspendCancellableCoroutine { continuation ->
            HeytapHealthApi.getInstance().dataApi().read(rawDataRequest, object : HResponse<List<DataSet>>() {
                override fun onSuccess(data: List<DataSet>?) {
                    OppoLog.d(TAG, "getRawData onSuccess: ${rawDataRequest.dataType}, $data")
                    continuation.resume(data)
                }

                override fun onFailure(p0: Int) {
                    OppoLog.d(TAG, "getRawData onFailure: ${rawDataRequest.dataType}, $p0")
                    continuation.resume(null)
                }
            })
        }
    }

    private fun getTodayStartTimeStamp(): Long {
        // Calendar.getInstance uses the device's default time zone and locale, so the result is
        // local midnight of the current day.
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    private fun cacheData(userId: String?, jobId: String, dataKey: String, jsonData: String?) {
        // A null userId skips the write without any error.
        guardDataDao.saveGuardData(GuardDataOV(userId ?: return, jobId, dataKey, jsonData))
    }

    companion object {
        private const val TAG = "HealthRepo"
        /**
         * HOUR_4 and HOUR_20 bound the sleep window in getSleepInfo; DEFAULT_DELAY is the poll
         * interval in ms used when the server gives no delay.
         */
        private const val HOUR_4 = 4
        private const val HOUR_20 = 20
        private const val DEFAULT_DELAY = 2000L
    }
}
