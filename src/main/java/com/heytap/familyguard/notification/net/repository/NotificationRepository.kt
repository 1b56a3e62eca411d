/*
 * Serves notification lists, details and read/delete operations from two Retrofit services, and
 * keeps a per-type in-memory copy of the paged lists. Each service is wrapped in a dynamic proxy:
 * for a suspend call whose return type has a throwable resolver, the proxy swaps in a
 * FakeSuccessContinuationWrapper as the last argument, then hands the call to Retrofit's own
 * handler. List type codes 0, 1 and 2 select both the endpoint and the cache. Successful queries
 * and operations post to NotificationManager LiveData so that the home tab and the open lists can
 * refresh.
 */
package com.heytap.familyguard.notification.net.repository

import android.content.Context
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.network.proxy.FakeSuccessContinuationWrapper
import com.heytap.familyguard.common.network.proxy.ThrowableResolverFactory
import com.heytap.familyguard.common.network.proxy.getSuspendReturnType
import com.heytap.familyguard.common.network.proxy.isSuspendMethod
import com.heytap.familyguard.common.network.proxy.updateAt
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.net.bean.NotificationOperateRequest
import com.heytap.familyguard.notification.net.bean.NotificationQueryRequest
import com.heytap.familyguard.notification.net.bean.NotificationQueryResponse
import com.heytap.familyguard.notification.net.bean.NotifyPermissionChangeRequest
import com.heytap.familyguard.notification.utils.NotificationNetUtils
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import retrofit2.Response

/**
 * Built only through the lazy companion instance, because the constructor is private.
 */
class NotificationRepository private constructor() {
    private var context: Context = BaseApplication.getContext()

    private val notificationCommonService: INotificationCommonService = ApiService.instance
        .retrofit.create(INotificationCommonService::class.java).let {
        // Proxy.getInvocationHandler throws IllegalArgumentException when the object is not a JDK
        // proxy; the error is logged, oldHandler stays null, and the raw Retrofit service is used
        // unwrapped.
        var oldHandler: InvocationHandler? = null
        kotlin.runCatching {
            oldHandler = Proxy.getInvocationHandler(it)
        }.onFailure { OppoLog.e("proxyRetrofit", "throw " + it.message) }
        oldHandler?.let { h ->
            Proxy.newProxyInstance(
                INotificationCommonService::class.java.classLoader,
                arrayOf(INotificationCommonService::class.java),
                object : InvocationHandler {
                    // Non-suspend methods, and suspend methods that have no resolver for their
                    // return type, pass through unchanged.
                    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
                        method.takeIf { it.isSuspendMethod() }
                            ?.getSuspendReturnType()
                            ?.let { ThrowableResolverFactory.getThrowableResolver(it) }?.let { resolver ->
                                val last = args!!.lastIndex
                                // Kotlin passes a suspend function's continuation as its last
                                // argument, so the last slot is the one to replace; intercepted()
                                // keeps the caller's dispatcher on the wrapped continuation.
                                val continuation = args.last() as Continuation<Any>
                                args.updateAt(
                                    last,
                                    FakeSuccessContinuationWrapper(continuation.intercepted(), resolver)
                                )
                            }
                        // Retrofit's handler receives the possibly modified args array, so it
                        // resumes through the wrapper.
                        return h.invoke(proxy, method, args)
                    }
                }
            )
        } ?: it
    } as INotificationCommonService

    private val notificationService: INotificationService = ApiService.instance
        .retrofit.create(INotificationService::class.java).let {
        var oldHandler: InvocationHandler? = null
        kotlin.runCatching {
            oldHandler = Proxy.getInvocationHandler(it)
        }.onFailure { OppoLog.e("proxyRetrofit", "throw " + it.message) }
        // The same wrapping as the common service, applied to the list-query service.
        oldHandler?.let { h ->
            Proxy.newProxyInstance(
                INotificationService::class.java.classLoader,
                arrayOf(INotificationService::class.java),
                object : InvocationHandler {
                    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
                        (method.takeIf { it.isSuspendMethod() }?.getSuspendReturnType()
                            ?.let { ThrowableResolverFactory.getThrowableResolver(it) })?.let { resolver ->
                                val last = args!!.lastIndex
                                val continuation =
                                    args.last() as Continuation<Any>
                                args.updateAt(
                                    last,
                                    FakeSuccessContinuationWrapper(
                                        continuation.intercepted(),
                                        resolver
                                    )
                                )
                            }
                        return h.invoke(proxy, method, args)
                    }
                }
            )
        } ?: it
    } as INotificationService

    /**
     * There is one cache per list type, picked by getNotificationCache; each holds every page
     * loaded since the last first-page load.
     */
    private val notificationRequestCacheData = ArrayList<NotificationDetail>()
    private val notificationGuardCacheData = ArrayList<NotificationDetail>()
    private val notificationMessageCacheData = ArrayList<NotificationDetail>()

    private fun cacheNotificationData(
        cacheList: MutableList<NotificationDetail>,
        newList: List<NotificationDetail>,
        isContinue: Boolean
    ) {
        // 如果缓存列表大于300，则不进行缓存
        if (isContinue) {
            // The size check happens before the add, so the cache can exceed the limit by one
            // page. For example, at 300 items a page of 20 still goes in, making 320, and every
            // later page is skipped.
            if (cacheList.size <= MAX_CACHE_SIZE) {
                cacheList.addAll(newList)
            }
        } else {
            // A first-page load replaces the cache rather than appending to it.
            cacheList.clear()
            cacheList.addAll(newList)
        }
    }

    /**
     * An unknown type gets a new throwaway list, so anything cached into it is lost.
     */
    private fun getNotificationCache(type: Int): MutableList<NotificationDetail> {
        return when (type) {
            0 -> notificationGuardCacheData
            1 -> notificationRequestCacheData
            2 -> notificationMessageCacheData
            else -> return ArrayList()
        }
    }

    private suspend fun queryNotificationListFromNet(
        type: Int,
        request: NotificationQueryRequest
    ): Response<BaseResponse<List<NotificationQueryResponse>>>? {
        // A null result means the type is unknown; no request is sent.
        return when (type) {
            0 -> notificationService.queryNotificationGuardList(request)
            1 -> notificationService.queryNotificationRequestList(request)
            2 -> notificationService.queryNotificationMessageList(request)
            else -> return null
        }
    }

    suspend fun queryNotificationInfoList(
        pageIndex: Int,
        pageSize: Int,
        type: Int,
    ): Pair<Int, MutableList<NotificationDetail>> {
        val request = NotificationQueryRequest(pageIndex, pageSize)
        // An unknown type yields code -1 and an empty list.
        val response = queryNotificationListFromNet(type, request) ?: return Pair(
            -1,
            ArrayList()
        )
        val list = getNotificationCache(type)
        // The server's body code is preferred, and the HTTP status is used only when there is no
        // body.
        var code = response.body()?.code ?: response.code()
        // Success needs both an HTTP 2xx status and a body code of 0; for example, an HTTP 200
        // with body code 5 takes the failure branch and returns 5.
        return if (response.isSuccessful && response.body()?.code == 0) {
            NotificationManager.getNotificationOperationForHomeTab().postValue(1)
            val listDetail = NotificationNetUtils.covertNotificationQueryResponseList(
                response.body()?.data, type
            )
            if (pageIndex == 0) {
                cacheNotificationData(list, listDetail, false)
            } else {
                cacheNotificationData(list, listDetail, true)
            }
            // On success only the newly fetched page is returned, not the whole accumulated cache.
            Pair(code, listDetail)
        } else {
            // On a failed first page the live cache list itself is returned, so the caller still
            // sees earlier data and shares the same list object; a failed later page returns an
            // empty list.
            if (pageIndex == 0) {
                Pair(code, list)
            } else {
                Pair(code, ArrayList())
            }
        }
    }

    /**
     * Only instructionId is sent to the server; notificationId is just carried into the converted
     * detail. Null is returned on a non-2xx response or when the body or its data is missing.
     */
    suspend fun getNotificationDetailById(
        notificationId: Long,
        instructionId: String
    ): NotificationDetail?{
        val response = notificationCommonService.queryNotification(instructionId)
        if (response.isSuccessful) {
            var detail: NotificationDetail? = null
            response.body()?.data?.let {
                OppoLog.d(TAG, "getNotificationDetailById instruction:${it.instructionId} ${it.instructionType} ${it.instructionStatus}")
                detail = NotificationNetUtils.covertNotificationQueryResponse(notificationId, it)
            }
            return detail
        }
        return null
    }

    fun getNotificationDetailByInstruction(instruction: Instruction): NotificationDetail {
        return NotificationNetUtils.covertInstructionToNotification(instruction)
    }

    suspend fun notificationPermissionChanged(permissionState: String) {
        val request =
            NotifyPermissionChangeRequest(permissionState)
        // The response is used only for logging; a missing body is silently ignored.
        notificationCommonService.notificationPermissionChanged(request).body()?.let {
            OppoLog.i(TAG, "notificationPermissionChanged() code = ${it.code}")
        }
    }

    /**
     * Drops the result code, so callers cannot tell a failure from an empty page.
     */
    suspend fun loadMoreNotifications(pageNum: Int, pageSize: Int, type: Int): MutableList<NotificationDetail> {
        return queryNotificationInfoList(pageNum, pageSize, type).second
    }

    suspend fun uploadNotificationInfo(type: Int, instructionIds: List<String>): Int{
        // The operation type sent is the list type plus one, so list type 0 goes out as 1.
        val request = NotificationOperateRequest(type + 1, instructionIds)
        val response = notificationCommonService.uploadNotificationInfo(request)
        return if (response.isSuccessful) {
            NotificationManager.getNotificationOperationForHomeTab().postValue(1)
            // List observers get the type and ids, so they can update those entries in place.
            NotificationManager.getNotificationOperationForList().postValue(Pair(type, instructionIds))
            // Returns 599 when a 2xx response has no body; otherwise it returns the server code,
            // or the HTTP status on failure.
            response.body()?.code ?: 599
        } else {
            response.code()
        }
    }

    /**
     * The raw Response is returned, so callers check the status and body themselves.
     */
    suspend fun queryUnReadNotifications(): Response<BaseResponse<Int>> {
        return notificationCommonService.queryUnreadNotificationType()
    }

    suspend fun deleteNotification(type: Int, instructionIds: List<String>): Int {
        val request = NotificationOperateRequest(type + 1, instructionIds)
        val response = notificationCommonService.deleteNotification(request)
        return if (response.isSuccessful) {
            // The home tab is notified only when the body is present; unlike
            // uploadNotificationInfo, list observers are not notified.
            response.body()?.apply {
                isSuccessful
                NotificationManager.getNotificationOperationForHomeTab().postValue(1)
            }
            response.body()?.code ?: 599
        } else {
            response.code()
        }
    }

    companion object {
        const val MAX_CACHE_SIZE = 300
        const val TAG = "NotificationRepository"

        /**
         * SYNCHRONIZED makes sure only one repository, and so one set of caches, is ever created
         * across threads.
         */
        val instance: NotificationRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NotificationRepository()
        }
    }
}
