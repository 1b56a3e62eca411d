/*
 * Declares the security-event HTTP endpoints, each a suspend POST returning Retrofit's raw
 * Response around a BaseResponse. The lazy api takes Retrofit's implementation and, when its
 * InvocationHandler can be read, puts a second dynamic proxy in front of it. For suspend methods
 * whose return type has a resolver in ThrowableResolverFactory, that proxy replaces the trailing
 * Continuation with a FakeSuccessContinuationWrapper before delegating to Retrofit's handler.
 */
package com.heytap.familyguard.member.securityevent.net

import androidx.annotation.Keep

import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.network.proxy.FakeSuccessContinuationWrapper
import com.heytap.familyguard.common.network.proxy.ThrowableResolverFactory
import com.heytap.familyguard.common.network.proxy.getSuspendReturnType
import com.heytap.familyguard.common.network.proxy.isSuspendMethod
import com.heytap.familyguard.common.network.proxy.updateAt
import com.heytap.familyguard.member.securityevent.request.DownloadEventRequestByClient
import com.heytap.familyguard.member.securityevent.request.DownloadEventRequestByServer
import com.heytap.familyguard.member.securityevent.request.HandleEventRequest
import com.heytap.familyguard.member.securityevent.request.UploadCallbackRequest
import com.heytap.familyguard.member.securityevent.request.UploadEventRequest
import com.heytap.familyguard.member.securityevent.response.SecurityEventResponse

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Kept through code shrinking so that Retrofit can still read the method annotations and generic
 * return types by reflection.
 */
@Keep
interface SecurityEventApi {

    @POST("/core/security/v1/client/upload")
    suspend fun uploadSecurityEvent(@Body body: UploadEventRequest): Response<BaseResponse<SecurityEventResponse>>

    @POST("/core/security/v1/client/call-back")
    suspend fun uploadCallBackResult(@Body body: UploadCallbackRequest): Response<BaseResponse<SecurityEventResponse>>

    @POST("/core/security/v1/client/get-list")
    suspend fun downloadSecurityEventByClient(@Body body: DownloadEventRequestByClient): Response<BaseResponse<SecurityEventResponse>>

    @POST("/core/security/v1/observer/get-list")
    suspend fun downloadSecurityEventByServer(@Body body: DownloadEventRequestByServer): Response<BaseResponse<SecurityEventResponse>>

    @POST("/core/security/v1/observer/handle")
    suspend fun handleSecurityEvent(@Body body: HandleEventRequest): Response<BaseResponse<SecurityEventResponse>>

    companion object {
        // Built on first access and then reused; lazy's default synchronized mode creates only one
        // instance.
        val api: SecurityEventApi by lazy {
            val service = ApiService.instance.retrofit.create(SecurityEventApi::class.java)
            var retrofitHandler: InvocationHandler? = null
            // Proxy.getInvocationHandler throws when the object is not a JDK proxy; that failure
            // is only logged and leaves retrofitHandler null, which selects the plain service
            // below.
            runCatching {
                retrofitHandler = Proxy.getInvocationHandler(service)
            }.exceptionOrNull()?.let {
                OppoLog.e("proxyRetrofit", "throw ${it.message}")
            }
            if (retrofitHandler != null) {
                // Wrap the continuation of suspend calls whose return type has a throwable resolver
                Proxy.newProxyInstance(
                    SecurityEventApi::class.java.classLoader,
                    arrayOf(SecurityEventApi::class.java)
                ) { proxy, method, args ->
                    method.takeIf { it.isSuspendMethod() }?.getSuspendReturnType()?.let { type ->
                        ThrowableResolverFactory.getThrowableResolver(type)?.let { resolver ->
                            val index = args.lastIndex
                            // A suspend function's Continuation is its last JVM argument;
                            // intercepted() returns the dispatcher-bound continuation that the
                            // wrapper is built around.
                            val continuation = (args.last() as Continuation<Any>).intercepted()
                            // The wrapper carrying the resolver goes at the continuation's index
                            // before args is handed to Retrofit's handler.
                            args.updateAt(index, FakeSuccessContinuationWrapper(continuation, resolver))
                        }
                    }
                    // Every call, wrapped or not, goes to Retrofit's own handler, which performs
                    // the request.
                    retrofitHandler?.invoke(proxy, method, args)
                } as SecurityEventApi
            } else {
                // Without a readable handler, calls go straight to Retrofit and no continuation is
                // replaced.
                service
            }
        }
    }
}
