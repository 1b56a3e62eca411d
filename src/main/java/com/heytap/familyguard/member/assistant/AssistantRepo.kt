/*
 * Holds a lazily created singleton that reports instruction status to the server through a
 * Retrofit-built AssistApiService. When that service is a dynamic proxy, init wraps it in a second
 * proxy. For suspend methods whose return type has a ThrowableResolver, the second proxy replaces
 * the trailing Continuation with a FakeSuccessContinuationWrapper before Retrofit's own handler
 * runs. updateInstruction sends AssistantParams, logs the outcome, and returns the reply's status
 * flag.
 */
package com.heytap.familyguard.member.assistant

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.network.proxy.FakeSuccessContinuationWrapper
import com.heytap.familyguard.common.network.proxy.ThrowableResolverFactory
import com.heytap.familyguard.common.network.proxy.getSuspendReturnType
import com.heytap.familyguard.common.network.proxy.isSuspendMethod
import com.heytap.familyguard.common.network.proxy.updateAt
import com.oplus.sharescreen.sdk.bean.UploadState
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

class AssistantRepo {
    private val assistantApiService: AssistApiService
    private val TAG: String = "AssistantRepo"

    init {
        val assistApiService = ApiService.instance.retrofit.create(AssistApiService::class.java)
        var retrofitHandler: InvocationHandler? = null
        // getInvocationHandler throws IllegalArgumentException for a non-proxy object. The error
        // is only logged, and the unwrapped service is used instead.
        runCatching {
            retrofitHandler = Proxy.getInvocationHandler(assistApiService)
        }.exceptionOrNull()?.let {
            OppoLog.e("proxyRetrofit", "throw ${it.message}")
        }
        // Wrap suspend calls so that failures are resolved into a fake successful result
        assistantApiService = if (retrofitHandler != null) {
            Proxy.newProxyInstance(
                AssistApiService::class.java.classLoader,
                arrayOf(AssistApiService::class.java),
                InvocationHandler { proxy, method, args ->
                    method.takeIf { it.isSuspendMethod() }
                        ?.getSuspendReturnType()
                        ?.let { ThrowableResolverFactory.getThrowableResolver(it) }
                        ?.let { throwableResolver ->
                            val index = args.lastIndex
                            // Kotlin passes a suspend function's Continuation as its last
                            // argument. intercepted() makes the wrapped continuation resume
                            // through the coroutine's dispatcher.
                            @Suppress("UNCHECKED_CAST")
                            val continuation = args.last() as Continuation<Any>
                            args.updateAt(
                                index,
                                FakeSuccessContinuationWrapper(continuation.intercepted(), throwableResolver)
                            )
                        }
                    // Non-suspend methods and return types without a resolver reach Retrofit's
                    // handler with their arguments unchanged.
                    retrofitHandler?.invoke(proxy, method, args)
                }
            ) as AssistApiService
        } else {
            assistApiService
        }
    }

    companion object {
        /**
         * Built on first access. The default synchronized lazy mode makes every caller share one
         * instance.
         */
        val instance: AssistantRepo by lazy { AssistantRepo() }
    }

    /**
     * By default the status is STATUS_RECEIVE_SUC's code, which is what the instruction
     * processor's call reports.
     */
    suspend fun updateInstruction(instructionId: String?, status: Int = UploadState.STATUS_RECEIVE_SUC.code): Boolean {
        val assistantParams = AssistantParams(instructionId = instructionId, status = status)
        val assistantCheckResponse = assistantApiService.updateInstructionStatus(assistantParams)
        if (assistantCheckResponse.isSuccessful
                && assistantCheckResponse.body()?.isSuccessful == true) {
            OppoLog.d(TAG, "updateInstruction successful")
        } else {
            OppoLog.d(TAG, "updateInstruction failed: ${assistantCheckResponse.code()} ${assistantCheckResponse.message()}")
        }
        // The result depends only on data.status in the body. A missing body, data or status gives
        // false, whatever the logged success check said.
        return assistantCheckResponse.body()?.data?.status ?: false
    }
}
