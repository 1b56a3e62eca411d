/*
 * Provides the map network services and binds the fence repository in Hilt's singleton component.
 * The AMap service is created from the shared Retrofit instance and then wrapped in a second
 * dynamic proxy that sits in front of Retrofit's own invocation handler. For each suspend call
 * whose return type has a ThrowableResolver, the trailing continuation argument is replaced with a
 * FakeSuccessContinuationWrapper before the call goes on to Retrofit's handler. If Retrofit's
 * handler cannot be obtained, the plain Retrofit service is provided. The fence service and the
 * repository binding are not wrapped.
 */
package com.heytap.familyguard.map.hilt

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.network.proxy.FakeSuccessContinuationWrapper
import com.heytap.familyguard.common.network.proxy.ThrowableResolverFactory
import com.heytap.familyguard.common.network.proxy.getSuspendReturnType
import com.heytap.familyguard.common.network.proxy.isSuspendMethod
import com.heytap.familyguard.common.network.proxy.updateAt
import com.heytap.familyguard.map.data.INewFenceSetRepo
import com.heytap.familyguard.map.data.NewFenceSetRepo
import com.heytap.familyguard.map.network.INetFenceService
import com.heytap.familyguard.map.network.INewNetAMapService
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import javax.inject.Singleton
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

@Module
@InstallIn(SingletonComponent::class)
abstract class RepoModule {

    companion object {
        @Singleton
        @Provides
        fun providerINetAMapService(): INewNetAMapService {
            val retrofitService = ApiService.instance.retrofit.run {
                create(INewNetAMapService::class.java)
            }
            // Proxy.getInvocationHandler throws IllegalArgumentException when the object is not a
            // proxy instance. That failure is logged and becomes null, which makes the code below
            // fall back to the unwrapped retrofitService.
            val retrofitHandler = runCatching {
                Proxy.getInvocationHandler(retrofitService)
            }.onFailure {
                OppoLog.e("proxyRetrofit", "throw ${it.message}")
            }.getOrNull()

            // Wraps the continuation of suspend calls so that failures are handed to a ThrowableResolver
            val proxyApi: INewNetAMapService = retrofitHandler?.let {
                Proxy.newProxyInstance(
                    INewNetAMapService::class.java.classLoader,
                    arrayOf<Class<*>>(INewNetAMapService::class.java),
                    object : InvocationHandler {
                        override fun invoke(
                            proxy: Any?,
                            method: Method?,
                            args: Array<out Any>?
                        ): Any? {
                            val newArgs = args?.let {
                                with(it) {
                                    // At JVM level a suspend method takes its Continuation as the
                                    // last argument. A resolver is looked up only for suspend
                                    // methods, keyed by their suspend return type. A null at any
                                    // step leaves the arguments untouched.
                                    val resolver = method?.takeIf { m -> m.isSuspendMethod() }
                                        ?.let { m -> m.getSuspendReturnType() }
                                        ?.let { m -> ThrowableResolverFactory.getThrowableResolver(m) }
                                    if (resolver != null) {
                                        // intercepted() makes the wrapped continuation resume
                                        // through the caller's dispatcher. The result of the with
                                        // block is discarded and the original array is forwarded,
                                        // so the swap only takes effect if updateAt writes into
                                        // that array.
                                        @Suppress("UNCHECKED_CAST")
                                        updateAt(
                                            lastIndex, FakeSuccessContinuationWrapper(
                                                (last() as Continuation<Any?>).intercepted(), resolver
                                            )
                                        )
                                    }
                                }
                                it
                            } ?: args
                            // Retrofit's handler still builds and runs the request. Methods with
                            // no parameters arrive with a null args array, and it is passed
                            // through as null.
                            return retrofitHandler.invoke(proxy, method, newArgs)
                        }
                    }
                ) as INewNetAMapService
            } ?: retrofitService
            return proxyApi
        }

        @Singleton
        @Provides
        fun providerINetFenceService(): INetFenceService = INetFenceService.api

    }

    /**
     * Callers asking for INewFenceSetRepo receive one shared NewFenceSetRepo built by Hilt.
     */
    @Singleton
    @Binds
    abstract fun bindNetFenceRepo(fenceSetRepo: NewFenceSetRepo): INewFenceSetRepo

}
