/*
 * Wraps a Retrofit-generated AppUsageApi behind a process-wide singleton and offers suspend calls
 * for app limits, today's and seven-day usage, storage capacity and notification permission. On
 * construction the Retrofit proxy's invocation handler is taken out and wrapped in
 * ProxyInvocationHandler. Through that wrapper, a suspend call whose return type has a
 * ThrowableResolver resumes through a FakeSuccessContinuationWrapper. Each public method builds a
 * request bean and awaits the response body. A null body maps to code -1 and code 0 means success,
 * reported through a handler, a callback or a returned Pair. todayUsageQuery keeps polling itself
 * while the server reports that the client must wait.
 */
package com.coloros.timemanagement.net

import android.content.Context
import com.coloros.timemanagement.guareded.AppLimitInfo
import com.coloros.timemanagement.guareded.DailyAppUsageInfo
import com.coloros.timemanagement.guareded.NotifyPermissionResponse
import com.coloros.timemanagement.guareded.TodayAppUsageInfo
import com.coloros.timemanagement.guareded.UploadAppHourUseInfo
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.AbnormalSceneManager
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.network.proxy.FakeSuccessContinuationWrapper
import com.heytap.familyguard.common.network.proxy.ThrowableResolverFactory
import com.heytap.familyguard.common.network.proxy.getSuspendReturnType
import com.heytap.familyguard.common.network.proxy.isSuspendMethod
import com.heytap.familyguard.common.network.proxy.updateAt
import model.DisableTimeSettingBody
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.delay

class TimeApi(private var context: Context) {

    companion object {

        /**
         * Volatile so that the unlocked first read in getInstance sees a fully built instance
         * published by another thread.
         */
        @Volatile
        private var instance: TimeApi? = null

        /**
         * Double-checked locking: only the first caller's context builds the TimeApi, and later
         * callers get that same instance whatever context they pass.
         */
        fun getInstance(context: Context): TimeApi {
            return instance ?: synchronized(this) {
                instance ?: TimeApi(context).also { instance = it }
            }
        }
    }

    private var appId = "appId"

    private var api: AppUsageApi

    init {
        val apiClass = AppUsageApi::class.java
        val rApi = ApiService.instance.retrofit.create(apiClass)
        // Proxy.getInvocationHandler throws IllegalArgumentException when rApi is not a
        // java.lang.reflect.Proxy; p is then null and the raw Retrofit instance is used with no
        // continuation wrapping.
        val p = runCatching {
            Proxy.getInvocationHandler(rApi)
        }.onFailure {
            OppoLog.e("proxyRetrofit", "throw ${it.message}")
        }.getOrNull()
        api = if (p != null) {
            // The new proxy implements the same interface and forwards every call to Retrofit's
            // own handler after ProxyInvocationHandler has possibly swapped the continuation.
            Proxy.newProxyInstance(apiClass.classLoader, arrayOf(apiClass), ProxyInvocationHandler(p))
        } else {
            rApi
        } as AppUsageApi
    }

    /**
     * 获取应用使用时长上传的预签名URL
     */
    suspend fun appUsageGetPreSignUrl(
        fileNames: MutableList<String>, familyId: Long
    ): BaseResponse<Map<String, String>>? {
        val bean = GetPreSignUrlBean(fileNames, familyId)
        return api.getPreSignUrl(bean).body()
    }


    suspend fun appUsageUploadInitiative(
        list: List<AppLimitInfo>,
        id: Long,
        handler: ResultHandler<Any?>
    ) {
        val bean = UploadAppLimitBean(list, id)
        // Retrofit's body() is null for a non-2xx response, which is reported below as code -1
        // with a localized request-exception message.
        val info: BaseResponse<Any>? = api.uploadAppInfo(bean).body()
        if (info == null) {
            handler.onFailed(-1, context.getString(R.string.request_exception))
            return
        }
        if (info.code == 0) {
            handler.onSuccess(info.code)
        } else {
            handler.onFailed(info.code, info.message)
        }
    }


    /**
     * 七日使用时长上传
     *
     */
    suspend fun sevenAppUsageUpload(
        id: Long,
        list: List<UploadAppHourUseInfo>,
        callback: ResultCallback<Any?>
    ): Pair<Boolean, Int> {
        val bean = UploadAppSettingBean(id, list)
        val info: BaseResponse<Any>? = api.uploadUsage(bean).body()
        if (info == null) {
            callback.onFailed(-1, context.getString(R.string.request_exception), null)
            // First is success, second is the code: (false, -1) for no body, (true, 0) for code 0,
            // (false, code) for any other server code.
            return Pair(false, -1)
        }
        return if (info.code == 0) {
            callback.onSuccess(info.code)
            Pair(true, 0)
        } else {
            callback.onFailed(info.code, info.message, info.data)
            Pair(false, info.code)
        }
    }

    /**
     * 七日使用时长查询
     *
     */
    suspend fun sevenUsageQuery(
        id: Long,
        utcOffset: String,
        handler: ResultHandler<ArrayList<DailyAppUsageInfo>>
    ) {
        val bean = FamilyIdBean(id, utcOffset)
        val info: BaseResponse<ArrayList<DailyAppUsageInfo>>? = api.getSevenDayUsage(bean).body()
        if (info == null) {
            handler.onFailed(-1, context.getString(R.string.request_exception))
            return
        }
        if (info.code == 0) {
            handler.onSuccess(info.data)
        } else {
            handler.onFailed(info.code, info.message)
        }
    }

    /**
     * 今日使用时长查询
     *
     */
    suspend fun todayUsageQuery(
        id: Long,
        utcOffset: String,
        callback: ResultCallback<TodayAppUsageInfo>,
        retried: Boolean = false
    ) {
        val bean = FamilyIdBean(id, utcOffset)
        val info: BaseResponse<TodayAppUsageInfo>? = api.getTodayUsage(bean).body()
        if (info == null) {
            callback.onFailed(-1, context.getString(R.string.request_exception), null)
            return
        }
        // On a server error the locally queried abnormal status is attached to data, but only when
        // the server sent data, so the callback sees it with the error.
        if (info.code != 0) {
            val localAbnormalStatus = AbnormalSceneManager.queryAbnormalSceneAppStatus(
                id,
                utcOffset
            )?.data
            info.data?.apply {
                abnormalAppStatus = localAbnormalStatus
            }
            callback.onFailed(info.code, info.message, info.data)
            return
        }
        // Code 0 with null data returns without calling the callback at all.
        info.data ?: return
        val data: TodayAppUsageInfo = info.data!!
        if (data.needWaiting == true) {
            OppoLog.i(
                "TimeApi",
                "needWaiting = ${data.needWaiting} delayMills = ${data.delayMillis} lackOfCapacity = ${data.lackOfCapacity} "
            )
            val localAbnormalStatus = AbnormalSceneManager.queryAbnormalSceneAppStatus(
                id,
                utcOffset
            )?.data
            // Polling stops only on a retried round whose local status exists and is abnormal. The
            // result is then reported once as a final, non-waiting, failed-instruction result. A
            // first call with retried false therefore always polls at least once more.
            if (retried && localAbnormalStatus != null && localAbnormalStatus.isNormalStatus().not()) {
                data.needWaiting = false
                data.isInstructionSuccess = false
                data.abnormalAppStatus = localAbnormalStatus
                callback.onSuccess(data)
            } else {
                // Report the interim result, then poll again after the server-given delay
                callback.onSuccess(data)
                // Waits the server-given delay before polling again. Each new round passes retried
                // as true, so the abnormal-status check above can end the loop. Otherwise it
                // repeats until needWaiting is no longer true.
                delay(data.delayMillis)
                todayUsageQuery(id, utcOffset, callback, true)
            }
        } else {
            // Only an explicit false fetches local abnormal status; null or true reports the data
            // unchanged.
            if (data.isInstructionSuccess == false) {
                data.abnormalAppStatus = AbnormalSceneManager.queryAbnormalSceneAppStatus(
                    id,
                    utcOffset
                )?.data
            }
            callback.onSuccess(data)
        }
    }

    suspend fun uploadUsageCapacityLack(
        isCapacity: Boolean,
        deviceId: String
    ): Pair<Boolean, Int> {
        val body = UploadUsageCapacityBean(isCapacity, deviceId)
        val info: BaseResponse<*>? = api.uploadCapacityLack(body).body()
        var result = false
        if (info != null) {
            result = info.code == 0
            OppoLog.d("TimeApi", "uploadUsageCapacityLack return. result = $result")
        }
        // Example: a null body gives (false, -1); a body with code 3 gives (false, 3); code 0
        // gives (true, 0).
        return Pair(result, info?.code ?: -1)
    }

    suspend fun notifyChangePermission(
        deviceId: String
    ): BaseResponse<NotifyPermissionResponse>? {
        val body = ClientUserBean(deviceId)
        val info: BaseResponse<NotifyPermissionResponse>? = api.notifyChangePermission(body).body()
        // Logs only when a body exists; the body, or null, is returned unchanged for the caller to
        // inspect.
        info?.let {
            val result = (info.code == 0)
            OppoLog.d("TimeApi", "uploadUsageCapacityLack return. result = $result code = ${info.code}")
        }
        return info
    }

    suspend fun queryNotifyPermission(
        deviceId: String
    ): Long {
        // -1 stays the result when the body is null or its code is non-zero, so callers cannot
        // tell those two cases apart.
        var timeMills = -1L
        val body = ClientUserBean(deviceId)
        val info: BaseResponse<NotifyPermissionResponse>? = api.queryNotifyPermissionCountDown(body).body()
        info?.let {
            if (info.code == 0) {
                timeMills = it.data!!.countDownMillis
            }
        }
        return timeMills
    }

    suspend fun uploadDisableTimeSetting(body: DisableTimeSettingBody) {
        val response = api.uploadRestrictionPeriod(body)
        // Only the HTTP status code is logged; the body is ignored and the caller gets no result.
        OppoLog.d("TimeApi", "uploadDisableTimeSetting: ${response.code()}")
    }

    /**
     * Wraps the continuation of suspend calls so that failures are resolved by a
     * [com.heytap.familyguard.common.network.proxy.ThrowableResolver], then delegates to Retrofit's handler.
     */
    class ProxyInvocationHandler(private val handler: InvocationHandler?) : InvocationHandler {
        /**
         * For a suspend method Kotlin passes the Continuation as the last argument. When a
         * resolver exists for the method's return type, that argument is replaced in place with a
         * wrapper around the intercepted continuation, so Retrofit resumes the wrapper and the
         * resolver can handle failures. Non-suspend methods, null args and types without a
         * resolver pass through unchanged.
         */
        override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
            if (args != null) {
                method.takeIf { it.isSuspendMethod() }
                    ?.getSuspendReturnType()
                    ?.let { returnType ->
                        ThrowableResolverFactory.getThrowableResolver(returnType)?.let { resolver ->
                            (args as Array<Any?>).apply {
                                val index = lastIndex
                                val lastArg = last() as Continuation<Any>
                                updateAt(
                                    index,
                                    FakeSuccessContinuationWrapper(lastArg.intercepted(), resolver)
                                )
                            }
                        }
                    }
            }
            // With a null delegate the call returns null instead of reaching Retrofit.
            return handler?.invoke(proxy, method, args)
        }
    }

}
