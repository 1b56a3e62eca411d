/*
 * Builds the Retrofit HealthApiService and, when Retrofit's proxy handler can be read, wraps it in
 * a second dynamic proxy. For suspend methods whose return type has a throwable resolver, the
 * trailing continuation argument is replaced with a FakeSuccessContinuationWrapper around the
 * intercepted continuation. The call then goes on to Retrofit's own handler.
 */
package com.heytap.familyguard.health.di

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.network.proxy.FakeSuccessContinuationWrapper
import com.heytap.familyguard.common.network.proxy.ThrowableResolverFactory
import com.heytap.familyguard.common.network.proxy.getSuspendReturnType
import com.heytap.familyguard.common.network.proxy.isSuspendMethod
import com.heytap.familyguard.common.network.proxy.updateAt
import com.heytap.familyguard.health.network.HealthApiService

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

object HealthInject {

    /**
     * Creates a new Retrofit service and proxy on every call; nothing is cached.
     */
    fun provideILoginService(): HealthApiService {
        var service = ApiService.instance.retrofit.create(HealthApiService::class.java)
        var retrofitHandler: InvocationHandler? = null
        // If reading the handler fails, the error is only logged and the plain Retrofit service is
        // returned unwrapped.
        runCatching {
            retrofitHandler = Proxy.getInvocationHandler(service)
        }.exceptionOrNull()?.let {
            OppoLog.e("proxyRetrofit", "throw ${it.message}")
        }
        if (retrofitHandler != null) {
            // Suspend calls get their continuation wrapped with a resolver for the declared return type
            service = Proxy.newProxyInstance(
                HealthApiService::class.java.classLoader,
                arrayOf(HealthApiService::class.java)
            ) { proxy, method, args ->
                method.takeIf { it.isSuspendMethod() }
                    ?.getSuspendReturnType()
                    ?.let { ThrowableResolverFactory.getThrowableResolver(it) }
                    ?.let { resolver ->
                        @Suppress("UNCHECKED_CAST")
                        args.updateAt(
                            args.lastIndex,
                            FakeSuccessContinuationWrapper((args.last() as Continuation<Any>).intercepted(), resolver)
                        )
                    }
                // Every call, wrapped or not, is passed to Retrofit's handler with the same args
                // array that updateAt was applied to.
                retrofitHandler?.invoke(proxy, method, args)
            } as HealthApiService
        }
        return service
    }
}
