/*
 * Supplies the account module's member repository and network services, with the services built
 * through ApiService. The manager, member and login services are passed through proxyRetrofit,
 * which wraps the service proxy in a second dynamic proxy. On each call, that outer proxy may swap
 * the trailing continuation of a suspend method for a wrapper holding a resolver chosen by return
 * type. It then forwards the call to the service's own invocation handler. The system limit
 * service and the repository are returned without this wrapping.
 */
package com.heytap.familyguard.account.di

import com.heytap.familyguard.account.data.IMemberRepository
import com.heytap.familyguard.account.data.MemberRepository
import com.heytap.familyguard.account.network.IManagerService
import com.heytap.familyguard.account.network.IMemberService
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.network.proxy.FakeSuccessContinuationWrapper
import com.heytap.familyguard.common.network.proxy.ThrowableResolverFactory
import com.heytap.familyguard.common.network.proxy.getSuspendReturnType
import com.heytap.familyguard.common.network.proxy.isSuspendMethod
import com.heytap.familyguard.common.network.proxy.updateAt
import com.heytap.familyguard.login.network.ILoginService
import com.heytap.familyguard.syslimit.net.ISystemLimitService
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

abstract class AccountInject {

    companion object {

        fun provideMemberRepository(): IMemberRepository = MemberRepository.getInstance()

        fun provideSystemLimitService(): ISystemLimitService = ApiService.create(ISystemLimitService::class.java)

        fun provideManagerService(): IManagerService {
            return ApiService.create(IManagerService::class.java).proxyRetrofit()
        }

        fun provideIMemberService(): IMemberService {
            return ApiService.instance.retrofit.create(IMemberService::class.java).proxyRetrofit()
        }

        fun provideILoginService(): ILoginService {
            return ApiService.instance.retrofit.create(ILoginService::class.java).proxyRetrofit()
        }
    }
}

/**
 * Wraps a Retrofit service proxy so that suspend calls whose return type has a throwable resolver
 * get their continuation replaced by a [FakeSuccessContinuationWrapper].
 * Returns the service unchanged when it is not a dynamic proxy.
 */
private inline fun <reified T : Any> T.proxyRetrofit(): T {
    // Stays null when getInvocationHandler throws, as it does for an object that is not a proxy
    // instance; the error is logged and the service is returned as it is.
    var retrofitHandler: InvocationHandler? = null
    runCatching {
        retrofitHandler = Proxy.getInvocationHandler(this)
    }.exceptionOrNull()?.let {
        OppoLog.e("proxyRetrofit", "throw ${it.message}")
    }
    if (retrofitHandler == null) {
        return this
    }
    // The outer proxy implements only T. When the method is not suspend, or no resolver matches
    // its return type, args reach the original handler unchanged; intercepted() gives the
    // dispatcher-bound continuation before it is wrapped.
    return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        method.takeIf { it.isSuspendMethod() }?.getSuspendReturnType()?.let { returnType ->
            ThrowableResolverFactory.getThrowableResolver(returnType)?.let { resolver ->
                // the continuation is always the last argument of a suspend method
                args.updateAt(
                    args.lastIndex,
                    FakeSuccessContinuationWrapper((args.last() as Continuation<Any>).intercepted(), resolver)
                )
            }
        }
        // Forwards to the original handler and returns its result; after the swap, the suspend
        // call resumes through the wrapper and not through the caller's bare continuation.
        retrofitHandler?.invoke(proxy, method, args)
    } as T
}
