/*
 * Builds Retrofit service interfaces from the shared ApiService retrofit instance. For
 * RestrictionPeriodApi, AppUsageApi and ApiService2, the InvocationHandler of the Retrofit proxy
 * is pulled out and a second dynamic proxy is placed in front of it. That proxy's handler swaps
 * the trailing Continuation of suspend calls for a FakeSuccessContinuationWrapper when a
 * ThrowableResolver exists for the return type. If the handler cannot be obtained, the error is
 * logged and the unwrapped service is returned. The factory also creates a null-serializing Gson
 * and an AppStatusChangeManager.
 */
package retrofitapi

import com.coloros.timemanagement.applimit.presenter.AppLimitPresenter
import com.coloros.timemanagement.disabledtime.presenter.DisableTimePresenter
import com.coloros.timemanagement.guareded.AppStatusChangeManager
import com.coloros.timemanagement.net.AppUsageApi
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.network.proxy.FakeSuccessContinuationWrapper
import com.heytap.familyguard.common.network.proxy.ThrowableResolverFactory
import com.heytap.familyguard.common.network.proxy.getSuspendReturnType
import com.heytap.familyguard.common.network.proxy.isSuspendMethod
import com.heytap.familyguard.common.network.proxy.updateAt
import api.DeviceApi
import api.DorreTraApi as PhoneLimitApi
import app.restriction.api.RestrictionPeriodApi
import com.coloros.timemanagement.net.ApiService as ApiService2
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.jvm.internal.Ref

abstract class ServiceFactory {

    companion object {

        /**
         * 挂起方法的 Continuation 参数替换为 FakeSuccessContinuationWrapper 后再交给原 handler
         */
        class SuspendCallHandler(private val handlerRef: Ref.ObjectRef<InvocationHandler?>) : InvocationHandler {
            /**
             * Kotlin passes a suspend method's Continuation as its last argument, so that slot is
             * handed to updateAt along with a FakeSuccessContinuationWrapper built around the
             * intercepted continuation. This happens only when the method is a suspend method and
             * ThrowableResolverFactory returns a resolver for its return type; otherwise args go
             * through untouched.
             */
            override fun invoke(proxy: Any?, method: Method, args: Array<Any?>?): Any? {
                (if (method.isSuspendMethod()) method else null)?.getSuspendReturnType()?.let { retType ->
                    ThrowableResolverFactory.getThrowableResolver(retType)?.let { throwableResolver ->
                        args!!.updateAt(args.lastIndex, (args.last() as Continuation<Any>).intercepted().let { cont ->
                            FakeSuccessContinuationWrapper(cont, throwableResolver)
                        })
                    }
                }
                // The handler is read from the shared box at call time; if it is null, the call
                // returns null without reaching Retrofit. The outer proxy, not the Retrofit one,
                // is passed as proxy.
                return handlerRef.element?.invoke(proxy, method, args)
            }
        }

        /**
         * 挂起方法的 Continuation 参数替换为 FakeSuccessContinuationWrapper 后再交给原 handler
         */
        class SuspendCallHandlerB(private val handlerRef: Ref.ObjectRef<InvocationHandler?>) : InvocationHandler {
            /**
             * Same steps as SuspendCallHandler; getProxiedFamilyApi installs this one.
             */
            override fun invoke(proxy: Any?, method: Method, args: Array<Any?>?): Any? {
                (if (method.isSuspendMethod()) method else null)?.getSuspendReturnType()?.let { retType ->
                    ThrowableResolverFactory.getThrowableResolver(retType)?.let { throwableResolver ->
                        args!!.updateAt(args.lastIndex, (args.last() as Continuation<Any>).intercepted().let { cont ->
                            FakeSuccessContinuationWrapper(cont, throwableResolver)
                        })
                    }
                }
                return handlerRef.element?.invoke(proxy, method, args)
            }
        }

        /**
         * 挂起方法的 Continuation 参数替换为 FakeSuccessContinuationWrapper 后再交给原 handler
         */
        class SuspendCallHandlerC(private val handlerRef: Ref.ObjectRef<InvocationHandler?>) : InvocationHandler {
            /**
             * Same steps as SuspendCallHandler; getProxiedTimeApi installs this one.
             */
            override fun invoke(proxy: Any?, method: Method, args: Array<Any?>?): Any? {
                (if (method.isSuspendMethod()) method else null)?.getSuspendReturnType()?.let { retType ->
                    ThrowableResolverFactory.getThrowableResolver(retType)?.let { throwableResolver ->
                        args!!.updateAt(args.lastIndex, (args.last() as Continuation<Any>).intercepted().let { cont ->
                            FakeSuccessContinuationWrapper(cont, throwableResolver)
                        })
                    }
                }
                return handlerRef.element?.invoke(proxy, method, args)
            }
        }

        /**
         * Tag for the error logged when a service's handler cannot be read.
         */
        private const val TAG = "proxyRetrofit"

        /**
         * serializeNulls makes null fields appear as JSON null instead of being left out.
         */
        fun createGson(): Gson = GsonBuilder().serializeNulls().create()

        /**
         * 创建 RestrictionPeriodApi，挂起方法经代理处理
         *
         * @return RestrictionPeriodApi
         */
        fun getProxiedFamilyApi(): RestrictionPeriodApi {
            // Retrofit returns a java.lang.reflect.Proxy here, and its handler is what the wrapper
            // delegates to.
            var restrictionPeriodApi = ApiService.instance.retrofit.create(RestrictionPeriodApi::class.java)
            val dynamicHandler = Ref.ObjectRef<InvocationHandler?>()
            // Proxy.getInvocationHandler throws IllegalArgumentException for a non-proxy object;
            // the message is logged and the box stays null.
            runCatching { dynamicHandler.element = Proxy.getInvocationHandler(restrictionPeriodApi) }.exceptionOrNull()?.run {
                OppoLog.e(TAG, "throw $message")
            }
            // The wrapping proxy is built only when a handler was obtained; otherwise the Retrofit
            // service is returned as is.
            return if (null != dynamicHandler.element) {
                // The wrapper uses the interface's class loader and shares dynamicHandler, so it
                // delegates to the Retrofit handler read above.
                restrictionPeriodApi = Proxy.newProxyInstance(
                    RestrictionPeriodApi::class.java.classLoader,
                    arrayOf(RestrictionPeriodApi::class.java),
                    SuspendCallHandlerB(dynamicHandler)
                ) as RestrictionPeriodApi
                restrictionPeriodApi
            } else {
                restrictionPeriodApi
            }
        }

        /**
         * 创建 AppUsageApi，挂起方法经代理处理
         *
         * @return AppUsageApi
         */
        fun getProxiedTimeApi(): AppUsageApi {
            // Same steps as getProxiedFamilyApi, with SuspendCallHandlerC in front of AppUsageApi.
            var api2 = ApiService.instance.retrofit.create(AppUsageApi::class.java)
            val dynamicHandler = Ref.ObjectRef<InvocationHandler?>()
            runCatching { dynamicHandler.element = Proxy.getInvocationHandler(api2) }.exceptionOrNull()?.run {
                OppoLog.e(TAG, "throw $message")
            }
            return if (null != dynamicHandler.element) {
                api2 = Proxy.newProxyInstance(
                    AppUsageApi::class.java.classLoader,
                    arrayOf(AppUsageApi::class.java),
                    SuspendCallHandlerC(dynamicHandler)
                ) as AppUsageApi
                api2
            } else {
                api2
            }
        }

        /**
         * 创建 ApiService2，挂起方法经代理处理
         *
         * @return ApiService2
         */
        fun getProxiedUsageApi(): ApiService2 {
            // Same steps again, with SuspendCallHandler in front of ApiService2.
            var api2 = ApiService.instance.retrofit.create(ApiService2::class.java)
            val dynamicHandler = Ref.ObjectRef<InvocationHandler?>()
            runCatching { dynamicHandler.element = Proxy.getInvocationHandler(api2) }.exceptionOrNull()?.run {
                OppoLog.e(TAG, "throw $message")
            }
            return if (null != dynamicHandler.element) {
                api2 = Proxy.newProxyInstance(
                    ApiService2::class.java.classLoader,
                    arrayOf(ApiService2::class.java),
                    SuspendCallHandler(dynamicHandler)
                ) as ApiService2
                api2
            } else {
                api2
            }
        }

        /**
         * Returned as Retrofit creates it, with no Continuation swap on suspend calls.
         */
        fun getPolicyApi(): PhoneLimitApi {
            return ApiService.instance.retrofit.create(PhoneLimitApi::class.java)
        }

        /**
         * Also unwrapped; each call creates a new service instance from Retrofit.
         */
        fun getDeviceApi(): DeviceApi {
            return ApiService.instance.retrofit.create(DeviceApi::class.java)
        }

        /**
         * Builds a new AppStatusChangeManager from the two presenters on each call.
         */
        fun createGuardedPresenter(appLimitPresenter: AppLimitPresenter, disableTimePresenter: DisableTimePresenter) =
            AppStatusChangeManager(appLimitPresenter, disableTimePresenter)
    }
}
