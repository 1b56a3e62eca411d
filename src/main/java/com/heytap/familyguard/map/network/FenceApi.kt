/*
 * Wraps a Retrofit fence service so the app can fetch a family member's location, add, change or
 * delete fences, and send location-lack and position reports. Results reach callers through
 * IResultCallback callbacks, the two LiveData fields, or returned BaseResponse values. The service
 * is built once. For suspend calls, the trailing continuation may be swapped before Retrofit's own
 * handler runs. Location fetches poll themselves while the server says waiting, and fence edits
 * poll an instruction until it ends. addOrModifyFence must set clientId before
 * checkAndBackAbnormalStatus reads it.
 */
package com.heytap.familyguard.map.network

import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.extension.toResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.log.sensitive.toSensitiveLog
import com.heytap.familyguard.common.member.AbnormalSceneManager
import com.heytap.familyguard.common.member.bean.AbnormalAppStatusBean
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.network.callback.IResultCallback
import com.heytap.familyguard.common.network.callback.IResultCallbackSuspend
import com.heytap.familyguard.common.network.proxy.FakeSuccessContinuationWrapper
import com.heytap.familyguard.common.network.proxy.ThrowableResolverFactory
import com.heytap.familyguard.common.network.proxy.getSuspendReturnType
import com.heytap.familyguard.common.network.proxy.isSuspendMethod
import com.heytap.familyguard.common.network.proxy.updateAt
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.net.request.InstructionId
import com.heytap.familyguard.instruction.net.response.InstructionStatusResponse
import com.heytap.familyguard.map.R
import com.heytap.familyguard.map.bean.FenceAddOrModifyBean
import com.heytap.familyguard.map.data.FenceSetData
import com.heytap.familyguard.map.data.FencesInfoWrapper
import com.heytap.familyguard.map.data.FencesWrapper
import com.heytap.familyguard.map.data.MapLocationData
import com.heytap.familyguard.map.guarded.data.GuardedPositionInfo
import com.heytap.familyguard.map.utils.FenceUtil
import com.heytap.familyguard.map.utils.LocationUtils
import com.heytap.familyguard.map.utils.MapUtil
import com.heytap.familyguard.map.vm.IMemberLocationCallBack

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is public, but getInstance keeps a single shared instance, and the rest of the
 * class assumes callers use it.
 */
class FenceApi(context: Context) {

    /**
     * Retrofit's create returns a JDK dynamic proxy, so its InvocationHandler can be pulled out
     * and reused by a second proxy that edits arguments first. If no handler is found, the raw
     * service is used unchanged.
     */
    var fenceService = ApiService.instance.retrofit.create(INetFenceService::class.java).let wrapper@{ s ->
        var handler: InvocationHandler? = null
        // runCatching turns a failure of getInvocationHandler, such as the object not being a
        // proxy, into a logged message instead of a crash while the object is built.
        val thr = runCatching {
            handler = Proxy.getInvocationHandler(s)
        }.exceptionOrNull()
        if (thr != null) {
            OppoLog.e("proxyRetrofit", "throw ${thr.message}")
        }

        if (handler != null) {
            Proxy.newProxyInstance(
                INetFenceService::class.java.classLoader,
                arrayOf(INetFenceService::class.java),
                object : InvocationHandler {
                    override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any? {
                        // Non-suspend methods pass straight through. For suspend methods, the
                        // arguments change only when both the return type and a resolver for it
                        // are found; otherwise Retrofit gets them as they came.
                        if (!method.isSuspendMethod()) return handler?.invoke(proxy, method, args)
                        // For suspend methods the trailing continuation is replaced by a FakeSuccessContinuationWrapper
                        method.getSuspendReturnType()?.let { returnType ->
                            ThrowableResolverFactory.getThrowableResolver(returnType)?.let { resolver ->
                                val index = args!!.lastIndex
                                // Kotlin passes a suspend call's continuation as its last
                                // argument. intercepted() returns the version bound to the
                                // caller's dispatcher, so the wrapper resumes through that
                                // dispatcher.
                                val continuation = args.last() as Continuation<Any>
                                args.updateAt(
                                    index,
                                    FakeSuccessContinuationWrapper(
                                        continuation.intercepted(),
                                        resolver
                                    )
                                )
                            }
                        }
                        return handler?.invoke(proxy, method, args)
                    }
                }) as INetFenceService
        } else {
            s
        }
    }

    /**
     * Through getInstance, this is the context from the first call only; contexts passed in later
     * calls are ignored.
     */
    var mContext = context

    /**
     * Holds one of the ACQUIRE_LOCATION_STATUS_* values set by acquireLocationSync. postValue
     * allows posting from any thread, but observers may see only the last of several quick posts.
     */
    var acquireLocationStatus = MutableLiveData<Int>()

    /**
     * Gets every MapLocationData that publishLocationResult builds, and the same object again once
     * its address is filled in.
     */
    var mapLocationData = MutableLiveData<MapLocationData>()

    /**
     * Written by addOrModifyFence and read by checkAndBackAbnormalStatus; it stays empty until the
     * first fence edit.
     */
    private var clientId: String = ""

    /**
     * Returns true only after it has already reported a failure with CODE_ABNORMAL, so the caller
     * must stop. Uninstall is checked first: if uninstallApp and tokenExpired are both set, the
     * uninstall message wins. Missing status data, or no flag set, returns false and the request
     * goes on.
     */
    private suspend fun checkAndBackAbnormalStatus(callback: IResultCallback<Any?>): Boolean {
        val abnormalAppStatusBeanResponse = AbnormalSceneManager.queryAbnormalSceneAppStatus(uid = clientId)
        val abnormalAppStatusBean = abnormalAppStatusBeanResponse?.data
        if (abnormalAppStatusBean != null) {
            when {
                abnormalAppStatusBean.uninstallApp -> {
                    callback.onFailed(
                        CODE_ABNORMAL,
                        mContext.appendAppName(R.string.app_name_fence_error_uninstall),
                    )
                    return true
                }
                (abnormalAppStatusBean.clearFamilySpaceData ||
                    abnormalAppStatusBean.logOutFamilySpace ||
                    abnormalAppStatusBean.logOutSystemAccount ||
                    abnormalAppStatusBean.tokenExpired) -> {
                    callback.onFailed(
                        CODE_ABNORMAL,
                        mContext.resources.getString(R.string.fence_error_exit_account),
                    )
                    return true
                }
                else -> { }
            }
        } else {
            return false
        }
        return false
    }

    /**
     * Polls until the query fails or waiting is no longer true. Each waiting round sleeps for the
     * server's delayMillis, or 2000 ms if none is given, then asks again. The last response is
     * returned, whether it failed or ended normally.
     */
    private suspend fun loopQueryInstruction(instructionId: String): BaseResponse<InstructionStatusResponse>? {
        val queryInstructionStatus = InstructionManager.queryInstructionStatus(instructionId)
        if (queryInstructionStatus?.isSuccessful != true) {
            OppoLog.d(TAG, "loopQueryInstruction fail: ${queryInstructionStatus?.message}")
        } else if (queryInstructionStatus.data?.waiting == true) {
            OppoLog.d(TAG, "loopQueryInstruction $instructionId,  ${queryInstructionStatus.data?.status}")
            val delayMillis = queryInstructionStatus.data?.delayMillis ?: DEFAULT_QUERY_DELAY
            delay(delayMillis)
            return loopQueryInstruction(instructionId)
        } else {
            OppoLog.d(TAG, "loopQueryInstruction over: ${queryInstructionStatus.data?.status}")
        }
        return queryInstructionStatus
    }

    /**
     * Turns the add/modify reply plus the polled instruction into one callback. A null poll
     * result, missing data, a still-waiting state, or status 6 all count as success. Any other
     * final status, for example 3, gives onFailed(505, network error).
     */
    private suspend fun queryInstruction(response: BaseResponse<FenceAddOrModifyBean>, callback: IResultCallback<Any?>) {
        if (response.isSuccessful && response.data != null) {
            val instructionId = response.data?.instructionId
            // A successful reply without an instruction id cannot be polled, so it is reported as
            // a generic request failure with code -1.
            if (instructionId == null) {
                callback.onFailed(-1, mContext.getString(com.heytap.familyguard.common.R.string.request_exception))
                return
            }
            loopQueryInstruction(instructionId).let {
                if (it == null || it.data == null || it.data?.waiting == true) {
                    callback.onSuccess(null)
                } else if (it.data?.status == 6) {
                    callback.onSuccess(null)
                } else {
                    callback.onFailed(CODE_ABNORMAL, mContext.resources.getString(R.string.fence_error_network))
                }
            }
        } else if (response.code == 6008004) {
            callback.onFailed(
                CODE_ABNORMAL,
                mContext.resources.getString(com.heytap.familyguard.account.R.string.them_cancel_share_data)
            )
        } else {
            callback.onFailed(-1, mContext.getString(com.heytap.familyguard.common.R.string.request_exception))
        }
    }

    companion object {
        const val SEPARATOR = ","
        const val TAG = "FenceMap_FenceApi"

        /**
         * Values posted to acquireLocationStatus: DOING when a fetch starts, WAITING between
         * polls, DONE once a result is published, and FAIL when the request itself fails.
         */
        const val ACQUIRE_LOCATION_STATUS_INIT = 0
        const val ACQUIRE_LOCATION_STATUS_DOING = 1
        const val ACQUIRE_LOCATION_STATUS_WAITING = 2
        const val ACQUIRE_LOCATION_STATUS_DONE = 3
        const val ACQUIRE_LOCATION_STATUS_FAIL = 4

        /**
         * Wait in milliseconds between polls when the server sends no delayMillis, used by both
         * instruction and location polling.
         */
        const val DEFAULT_QUERY_DELAY = 2000L

        @Volatile
        private var INSTANCE: FenceApi? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists. The
         * second check inside synchronized stops two first callers from each making an instance.
         */
        fun getInstance(context: Context): FenceApi =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: FenceApi(context).also { INSTANCE = it }
            }

        /**
         * Failure code for abnormal-app states and for the server rejections that queryInstruction
         * maps to messages.
         */
        const val CODE_ABNORMAL = 505
    }

    /**
     * Polls the member's location by calling itself. Only the first call, with cacheFromServer
     * true, publishes the interim server position while waiting. Later rounds pass false and just
     * post WAITING and sleep. Trace: first reply waiting with a normal app status publishes, posts
     * WAITING and sleeps 2000 ms. The next reply, not waiting and isInstructionSuccess true,
     * publishes with cacheFromServer false and posts DONE.
     */
    suspend fun acquireLocationSync(memberOriginInfo: MemberOriginInfo, memberLocationCallBack: IMemberLocationCallBack, cacheFromServer: Boolean) {
        acquireLocationStatus.postValue(ACQUIRE_LOCATION_STATUS_DOING)
        val response = fenceService.queryMemberLocationV2(memberOriginInfo).toBaseResponse()
        val memberLocationResponse = response?.data

        // A failed request publishes no location, so callers learn of it only through
        // acquireLocationStatus.
        if (response?.isSuccessful != true || memberLocationResponse == null) {
            OppoLog.e(TAG, "getLocation cacheFromServer:$cacheFromServer" + "fail:" + response?.code + " " + response?.message)
            acquireLocationStatus.postValue(ACQUIRE_LOCATION_STATUS_FAIL)
            return
        }
        // The position passes through SensitiveLog.encryptDataSynchronized before it is logged;
        // the other fields are logged as they are.
        OppoLog.i(TAG, "getLocation cacheFromServer:$cacheFromServer  waiting:${memberLocationResponse.waiting} user:${memberLocationResponse.clientUserId} " +
            "uploadTime:${memberLocationResponse.uploadTime} lackOfCapacity:${memberLocationResponse.lackOfCapacity} isPollingTimeout:${memberLocationResponse.isPollingTimeout} " +
            "isInstructionSuccess:${memberLocationResponse.isInstructionSuccess} pos:${SensitiveLog.encryptDataSynchronized(memberLocationResponse.position.toString())}")

        if (memberLocationResponse.waiting) {
            if (cacheFromServer) {
                val abnormalAppStatusBeanResponse = AbnormalSceneManager.queryAbnormalSceneAppStatus(familyId = memberOriginInfo.familyId, memberOriginInfo.userId)
                val abnormalAppStatusBean = abnormalAppStatusBeanResponse?.data
                abnormalAppStatusBean?.let {
                    if (!it.isNormalStatus()) {
                        // Clearing waiting makes publishLocationResult pick FAIL rather than
                        // LOADING when there are no valid coordinates, and polling stops here.
                        memberLocationResponse.waiting = false
                        memberLocationResponse.isInstructionSuccess = false
                        publishLocationResult(memberLocationResponse, memberLocationCallBack, cacheFromServer, it)
                        acquireLocationStatus.postValue(ACQUIRE_LOCATION_STATUS_DONE)
                        return
                    }
                }
                publishLocationResult(memberLocationResponse, memberLocationCallBack, cacheFromServer)
                acquireLocationStatus.postValue(ACQUIRE_LOCATION_STATUS_WAITING)
                delay(memberLocationResponse.delayMillis ?: DEFAULT_QUERY_DELAY)
                acquireLocationSync(memberOriginInfo, memberLocationCallBack, false)
            } else {
                acquireLocationStatus.postValue(ACQUIRE_LOCATION_STATUS_WAITING)
                delay(memberLocationResponse.delayMillis ?: DEFAULT_QUERY_DELAY)
                acquireLocationSync(memberOriginInfo, memberLocationCallBack, false)
            }
        } else {
            // A null isInstructionSuccess counts as success. Only an explicit false leads to the
            // abnormal-status lookup, whose result goes along with the published location.
            if (memberLocationResponse.isInstructionSuccess != false) {
                publishLocationResult(memberLocationResponse, memberLocationCallBack, cacheFromServer)
                acquireLocationStatus.postValue(ACQUIRE_LOCATION_STATUS_DONE)
            } else {
                val abnormalAppStatusBeanResponse = AbnormalSceneManager.queryAbnormalSceneAppStatus(familyId = memberOriginInfo.familyId, memberOriginInfo.userId)
                val abnormalAppStatusBean = abnormalAppStatusBeanResponse?.data
                publishLocationResult(memberLocationResponse, memberLocationCallBack, cacheFromServer, abnormalAppStatusBean)
                acquireLocationStatus.postValue(ACQUIRE_LOCATION_STATUS_DONE)
            }
        }
    }

    /**
     * Builds and sends a fence create-or-update request and then waits for its instruction to
     * finish. All errors are reported through callback. Invalid input is rejected before any
     * network call.
     */
    suspend fun addOrModifyFence(fenceSetData: FenceSetData, userId: String, callback: IResultCallback<Any?>) {
        clientId = userId
        if (checkAndBackAbnormalStatus(callback)) {
            return
        }
        // A netId of -1 marks a new fence, sent with a null alarm id. Any other value updates that
        // fence.
        val alarmId: Int? = if (fenceSetData.netId == -1) {
            null
        } else {
            fenceSetData.netId
        }
        val radius = fenceSetData.radius
        val daysOfWeek = FenceUtil.convertDateToNet(fenceSetData.dateChecked)
        val geoAlarmOriginName = fenceSetData.title
        // Joins center latitude and longitude with SEPARATOR; for example 22.5 and 113.9 give
        // "22.5,113.9".
        val geoAlarmOriginPoints: String = fenceSetData.centerLatitude.toString() + SEPARATOR +
            fenceSetData.centerLongitude.toString()
        val alarmCycleType = FenceUtil.convertDateToNet(fenceSetData.dateChecked)

        // The end time is converted with passNextDay so that a span that crosses midnight is
        // encoded as ending on the next day.
        val passNextDay = FenceUtil.isToMorrow(fenceSetData.startTime, fenceSetData.endTime)

        val timeArray = FenceUtil.checkTimeValid(
            FenceUtil.convertTimeToNet(fenceSetData.startTime, false),
            FenceUtil.convertTimeToNet(fenceSetData.endTime, passNextDay),
        )
        // checkTimeValid returns the start and end values at indices 0 and 1.
        val startTimeInMinutes = timeArray[0]
        val endTimeInMinutes = timeArray[1]

        val centerLocation = fenceSetData.centerLocation

        // A negative radius or day code, an empty center, empty times, or a null title ends the
        // call with -1 and the invalid-params message.
        val errorParams1 = radius < 0 || daysOfWeek < 0 || TextUtils.isEmpty(centerLocation)
        val errorParams2 = (TextUtils.isEmpty(geoAlarmOriginPoints) || TextUtils.isEmpty(startTimeInMinutes) || TextUtils.isEmpty(endTimeInMinutes))
        if (errorParams1 || errorParams2 || geoAlarmOriginName == null) {
            OppoLog.i(TAG, "addOrModifyFence error params")
            callback.onFailed(-1, mContext.getString(com.heytap.familyguard.common.R.string.invaliable_params))
            return
        }

        val bean = FenceModifyOrInsertBean(alarmId, userId, geoAlarmOriginName, centerLocation,
            geoAlarmOriginPoints, radius, alarmCycleType, startTimeInMinutes, endTimeInMinutes)
        // The reply only carries an instruction id; queryInstruction polls it to learn whether the
        // fence was applied.
        val response = fenceService.addOrModifyFence(bean).toResponse()
        queryInstruction(response, callback)
    }

    suspend fun deleteFence(fenceId: Int, userId: String, callback: IResultCallback<Any>) {
        val bean = FenceDeleteBean(fenceId, userId)
        // Retrofit's body() is null for non-2xx replies, which ends up as the -1 request-exception
        // failure below. Code 0 succeeds and passes the code itself.
        val response = fenceService.deleteFence(bean).body()
        response?.let {
            if (it.code == 0) {
                callback.onSuccess(it.code)
            } else {
                callback.onFailed(it.code, it.message)
            }
        }
        if (response == null) {
            callback.onFailed(-1, mContext.getString(com.heytap.familyguard.common.R.string.request_exception))
        }
    }

    suspend fun getGuardedPosition(userId: String, callback: IResultCallbackSuspend<GuardedPositionInfo>) {
        // An empty user id is rejected before any request is sent.
        if (userId.isEmpty()) {
            callback.onFailed(-1, mContext.getString(com.heytap.familyguard.common.R.string.invaliable_params))
            return
        }
        val clientUser = ClientUser(userId)
        val response = fenceService.getGuardedPosition(clientUser).body()
        if (response != null) {
            if (response.code == 0) {
                callback.onSuccess(response.data)
            } else {
                callback.onFailed(response.code, response.message)
            }
        } else {
            callback.onFailed(-1, mContext.getString(com.heytap.familyguard.common.R.string.request_exception))
        }
    }

    suspend fun guardedQueryFences(callback: IResultCallback<FencesInfoWrapper>) {
        // Same result mapping as deleteFence, but success passes the reply's data.
        val response = fenceService.guardedGetAllFence().body()
        response?.let {
            if (it.code == 0) {
                callback.onSuccess(it.data)
            } else {
                callback.onFailed(it.code, it.message)
            }
        }
        if (response == null) {
            callback.onFailed(-1, mContext.getString(com.heytap.familyguard.common.R.string.request_exception))
        }
    }

    suspend fun notifyGuardedUploadPosition(
        userId: String,
        callback: IResultCallbackSuspend<InstructionId>,
    ) {
        // An empty user id is rejected locally with -1 and no request is made.
        if (userId.isEmpty()) {
            OppoLog.i(TAG, "queryFenceList null params")
            callback.onFailed(-1, mContext.getString(com.heytap.familyguard.common.R.string.invaliable_params))
            return
        }
        val clientUser = ClientUser(userId)
        val response = fenceService.notifyUploadPosition(clientUser).body()
        if (response != null) {
            if (response.code == 0) {
                callback.onSuccess(response.data)
            } else {
                callback.onFailed(response.code, response.message)
            }
        } else {
            callback.onFailed(-1, mContext.getString(com.heytap.familyguard.common.R.string.request_exception))
        }
    }

    suspend fun notifyOpenLocationLack(request: NotifyOpenLocationRequest): BaseResponse<NotifyOpenLocationResponse>? {
        // Returns the converted reply as is; reading the code is left to the caller.
        val response = fenceService.notifyOpenLocationLack(request)
        return response.toBaseResponse()
    }

    suspend fun publishLocationResult(memberLocationResponse: MemberLocationResponseV2,
        memberLocationCallBack: IMemberLocationCallBack, cacheFromServer: Boolean, abnormalAppStatusBean: AbnormalAppStatusBean? = null,) {
        // The status shows a position as soon as it is valid. A reply without one reads as LOADING
        // while the server still waits, and as FAIL after that. Trace: invalid coordinates with
        // waiting true give LOADING; the same with waiting false give FAIL.
        val (latitude, longitude) = LocationUtils.transformLocToLatitudeLongitude(memberLocationResponse.position)
        val mapLocationData = MapLocationData(
            latitude = latitude,
            longitude = longitude,
            uploadTime = memberLocationResponse.uploadTime,
            cacheFromServer = cacheFromServer,
            originResponse = memberLocationResponse,
            abnormalAppStatus = abnormalAppStatusBean,
        )
        // A position that came back is shown; a query that ended without one stops loading.
        val found = LocationUtils.checkCoordinateValid(latitude, longitude)
        mapLocationData.locationStatus = when {
            found -> MapLocationData.LOCATION_STATUS_SUCCESS
            memberLocationResponse.waiting -> MapLocationData.LOCATION_STATUS_LOADING
            else -> MapLocationData.LOCATION_STATUS_FAIL
        }
        memberLocationCallBack.onLocationInfoResult(mapLocationData)
        this@FenceApi.mapLocationData.postValue(mapLocationData)
        // The address follows when the map search answers (it never calls back on failure).
        if (found) {
            // The callback changes the same MapLocationData that was already delivered, then
            // delivers it again. Any holder of the first delivery therefore also sees the address.
            MapUtil.getLocationAddress(mContext, latitude, longitude) { address ->
                mapLocationData.locationAddress = address
                memberLocationCallBack.onLocationInfoResult(mapLocationData)
                this@FenceApi.mapLocationData.postValue(mapLocationData)
            }
        }
    }

    suspend fun queryFenceList(userId: String, callback: IResultCallback<FencesWrapper>) {
        if (userId.isEmpty()) {
            OppoLog.i(TAG, "queryFenceList null params")
            callback.onFailed(-1, mContext.getString(com.heytap.familyguard.common.R.string.invaliable_params))
            return
        }
        val clientUser = ClientUser(userId)
        OppoLog.d(TAG, "queryFenceList ${userId.toSensitiveLog()}")
        val response = fenceService.queryFenceList(clientUser).body()
        // The request runs in the caller's coroutine, but the callback is run later on the main
        // thread through GlobalScope. This method can return before the callback fires.
        GlobalScope.launch(Dispatchers.Main) {
            response?.let {
                if (it.code == 0) {
                    callback.onSuccess(it.data)
                } else {
                    callback.onFailed(it.code, it.message)
                }
            }
            if (response == null) {
                callback.onFailed(-1, mContext.getString(com.heytap.familyguard.common.R.string.request_exception))
            }
        }
    }

    suspend fun queryNotifyPermissionCountDown(request: QueryPermissionCountDownRequest): Long {
        // Uses the same service method as notifyOpenLocationLack, with a countdown request. A
        // failed or null reply gives -1 instead of a countdown.
        val response = fenceService.notifyOpenLocationLack(request)
        val countDown = response.toBaseResponse()
        return if (countDown?.isSuccessful == true) {
            countDown.data.countDownMillis
        } else {
            -1L
        }
    }

    suspend fun reportLocationLack(request: ReportLocationLackRequest): BaseResponse<Any>? {
        // Returns the converted reply, or null, straight to the caller without mapping it.
        val response = fenceService.reportLocationLack(request)
        return response.toBaseResponse()
    }

    /**
     * Result mapping matches guardedQueryFences: code 0 passes data, other codes pass the server
     * message, and a null body gives -1.
     */
    suspend fun uploadFenceStatus(status: Int, enable: Boolean, callback: IResultCallback<Any>) {
        val bean = FenceStatusBean(status, enable)
        val response = fenceService.uploadFenceStatus(bean).body()
        response?.let {
            if (it.code == 0) {
                callback.onSuccess(it.data)
            } else {
                callback.onFailed(it.code, it.message)
            }
        }
        if (response == null) {
            callback.onFailed(-1, mContext.getString(com.heytap.familyguard.common.R.string.request_exception))
        }
    }

    /**
     * Never returns null. A missing body becomes a BaseResponse with code -1 and a message taken
     * from the context argument rather than mContext.
     */
    suspend fun uploadPosition(context: Context, bean: PositionBean): BaseResponse<InstructionId>? {
        val response: BaseResponse<InstructionId>? = fenceService.uploadPosition(bean).body()
        OppoLog.i(TAG, "uploadPosition ${SensitiveLog.encryptDataSynchronized(bean.position)} result:${response?.code} ${response?.message}")
        if (response == null) {
            return BaseResponse<InstructionId>().also {
                it.code = -1
                it.message = context.getString(com.heytap.familyguard.common.R.string.request_exception)
            }
        }
        return response
    }

    suspend fun modifyMemberPhone(request: ModifyPhoneRequest): Int {
        // Runs on the IO dispatcher. A 2xx reply yields the body's code, or 599 if there is no
        // body. Any other reply yields the HTTP status, for example 404.
        val result = withContext(Dispatchers.IO) {
            val response = fenceService.modifyMemberPhone(request)
            if (response.isSuccessful) {
                response.body()?.code ?: 599
            } else {
                response.code()
            }
        }
        return result
    }
}
