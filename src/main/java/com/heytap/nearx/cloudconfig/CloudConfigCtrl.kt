/*
 * Builds each config query and answers it, and keeps track of the product's version. A proxy made
 * by create parses each interface method once and caches it in methodParams, fills an
 * EntityQueryParams from the call's arguments and passes it to answer. checkUpdate sends the
 * product version, the build info and the version held for each traced config to the update URL of
 * the area host. It then stores the returned maximum version in this product's preferences file.
 * Failed checks are counted in retries and rescheduled on one executor that every controller
 * shares. Builder registers the traces of the default configs and attaches the host only after the
 * controller exists.
 */
package com.heytap.nearx.cloudconfig

import android.content.Context
import com.heytap.common.LogLevel
import com.heytap.common.Logger
import com.heytap.nearx.cloudconfig.anotation.Config
import com.heytap.nearx.cloudconfig.api.AreaHost
import com.heytap.nearx.cloudconfig.api.ConfigParser
import com.heytap.nearx.cloudconfig.api.ExceptionHandler
import com.heytap.nearx.cloudconfig.api.StatisticHandler
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigResponse
import com.heytap.nearx.cloudconfig.bean.ConfigTrace
import com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import com.heytap.nearx.cloudconfig.bean.MethodParams
import com.heytap.nearx.cloudconfig.device.ApkBuildInfo
import com.heytap.nearx.cloudconfig.impl.IDataWrapper
import com.heytap.nearx.cloudconfig.observable.Observable
import com.heytap.nearx.cloudconfig.observable.OnSubscribe
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.heytap.nearx.cloudconfig.proxy.ParameterHandler
import com.heytap.nearx.cloudconfig.proxy.QueryBuilder
import com.heytap.nearx.cloudconfig.retry.CustomRetryPolicy
import com.heytap.nearx.cloudconfig.util.getRawType
import com.heytap.nearx.cloudconfig.util.methodError
import com.heytap.nearx.net.ICloudHttpClient
import com.heytap.nearx.net.INetworkCallback
import com.heytap.nearx.net.IRequest
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Cloud config of one product. Config interfaces made by [create] and queries made by [from]
 * answer from what the product holds; a config that holds nothing answers with the default that
 * the caller gives (an empty list for list queries). [checkUpdate] asks the area host for the
 * product's newest version.
 */
class CloudConfigCtrl private constructor(
    val context: Context,
    val productId: String,
    val env: Env,
    val logger: Logger,
    val buildInfo: ApkBuildInfo,
    private val areaHost: AreaHost,
    private val httpClient: ICloudHttpClient?,
    private val configParser: ConfigParser?,
    private val retryPolicy: CustomRetryPolicy?,
    private val networkCallback: INetworkCallback?,
    private val exceptionHandler: ExceptionHandler?,
    private val statisticHandler: StatisticHandler?,
    private val statisticRatio: Int,
    private val sdkVersion: Int,
    private val randomTimeRequest: Boolean,
    private val gatewayUpdate: Boolean
) {
    /**
     * One trace per config id. The version of each trace is sent as a request parameter by
     * checkUpdate.
     */
    private val traces = ConcurrentHashMap<String, ConfigTrace>()
    /**
     * Bindings set by the three-argument create. innerConfigInfo reads them first, so they win
     * over an annotation or the parser.
     */
    private val serviceConfigs = ConcurrentHashMap<Class<*>, Pair<String, Int>>()
    /**
     * Cache, so the annotations of a method are parsed only on its first call.
     */
    private val methodParams = ConcurrentHashMap<Method, MethodParams>()
    /**
     * The name is the prefix plus the product id, with "_test" added in a debug env, so release
     * and test versions are stored apart. For example, product "1001" in TEST gives
     * "CloudConfig@Nearx_1001_test".
     */
    private val sp = context.getSharedPreferences("$SP_PREFIX${productId}${if (env.isDebug()) "_test" else ""}", Context.MODE_PRIVATE)
    /**
     * Starts at -1 when nothing is stored, so the first header version of 0 or above triggers a
     * check.
     */
    private val productVersion = AtomicInteger(sp.getInt(PRODUCT_KEY, -1))
    /**
     * Failures in a row, cleared by a success or once the retry policy's count is used up.
     */
    private val retries = AtomicInteger(0)

    /** The config code and type of a config interface or entity class; ("", 0) when unknown. */
    fun innerConfigInfo(service: Class<*>): Pair<String, Int> {
        // Lookup order: explicit binding, then the @Config annotation, then the parser, then ("",
        // 0).
        serviceConfigs[service]?.let { return it }
        service.getAnnotation(Config::class.java)?.let { return Pair(it.configCode, it.type) }
        return configParser?.configInfo(service) ?: Pair("", 0)
    }

    /**
     * Later calls with the same id return the same trace, so types and versions set on it are seen
     * by checkUpdate.
     */
    fun trace(configId: String): ConfigTrace = traces.getOrPut(configId) { ConfigTrace(configId) }

    /** No parameter annotations beyond the library's own are registered: the parameter is left out. */
    fun parseParamsHandler(
        method: Method,
        position: Int,
        type: Type,
        annotations: Array<out Annotation>,
        annotation: Annotation
    ): ParameterHandler<Any>? = null

    fun <T : Any> create(service: Class<T>): T {
        // java.lang.reflect.Proxy can only implement interfaces, so a class fails here with
        // IllegalArgumentException.
        require(service.isInterface) { "API declarations must be interfaces." }
        @Suppress("UNCHECKED_CAST")
        return Proxy.newProxyInstance(service.classLoader, arrayOf(service), object : InvocationHandler {
            override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
                // equals, hashCode and toString are run on the handler object itself and are never
                // turned into queries.
                if (method.declaringClass == Any::class.java) {
                    return method.invoke(this, *(args ?: emptyArray()))
                }
                val params = methodParams.getOrPut(method) { MethodParams.parseAnnotations(this@CloudConfigCtrl, method) }
                val query = EntityQueryParams(params.moduleId, resultType(method, method.genericReturnType))
                // Each handler copies the argument at its own position into the query. A null
                // handler, which parseParamsHandler always gives, means that argument is ignored.
                params.parameterHandlers.forEachIndexed { i, handler -> handler?.apply(query, args?.get(i)) }
                // A method declared to return Observable gets a stream; any other return type gets
                // the value directly.
                return answer(query, method.returnType == Observable::class.java)
            }
        }) as T
    }

    /** A config interface bound to [configId] of type [configType]. */
    fun <T : Any> create(service: Class<T>, configId: String, configType: Int): T {
        // Recording the binding before the proxy is built makes innerConfigInfo report this id and
        // type for the service.
        serviceConfigs[service] = Pair(configId, configType)
        trace(configId).configType = configType
        return create(service)
    }

    fun from(configId: String): QueryBuilder = QueryBuilder(this, configId)

    /** The class a method answers with: for Observable<Foo> it is Foo's class. */
    private fun resultType(method: Method, returnType: Type): Class<*> {
        // Only Observable is unwrapped: a List<Foo> return gives List, which marks a list query.
        if (returnType.getRawType() != Observable::class.java) return returnType.getRawType()
        // A raw Observable has no type argument, so the method is rejected with an error.
        val valueType = (returnType as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
            ?: throw method.methodError("Observable return type must be parameterized as Observable<Foo>")
        return valueType.getRawType()
    }

    /**
     * The answer of [query], as an Observable when [observable]. The product holds no downloaded
     * config, so the wrapper answers with the query's default; without one nothing is emitted.
     */
    internal fun answer(query: EntityQueryParams, observable: Boolean): Any? {
        // A lambda, so every subscription works out and logs the default again.
        val value = {
            logger.d(TAG, "query ${query.configId} ${query.queryMap} ${query.queryLike}: default")
            IDataWrapper.Default.wrap<Any, Any?>(query, null)
        }
        // A null default is returned as null.
        if (!observable) return value()
        return Observable.create(object : OnSubscribe<Any> {
            override fun call(subscriber: (Any) -> Unit) {
                // With a null default the subscriber is never called. Without subscribeOn this
                // runs during subscribe itself.
                value()?.let(subscriber)
            }
        })
    }

    fun productVersion(): Pair<String, Int> = Pair(productId, productVersion.get())

    /** A response header told of a newer product version: check for it in the background. */
    fun notifyProductUpdated(version: Int) {
        // Only a strictly newer version starts a check. With 5 held, a header of 6 checks and 5
        // does nothing. The held version changes only when a response arrives, so repeated headers
        // can start several checks.
        if (version > productVersion.get()) {
            logger.i(TAG, "product $productId updated to $version, checking")
            Scheduler.io().execute { checkUpdate() }
        }
    }

    /**
     * Asks the area host for the product's newest version and keeps it. False when no network or
     * host is there or the request fails; a failed check is retried as the retry policy says.
     */
    fun checkUpdate(): Boolean {
        // Only an explicit false stops the check; with no callback the network is treated as
        // available.
        if (networkCallback?.isNetworkAvailable() == false) {
            logger.w(TAG, "checkUpdate: no network")
            return false
        }
        val url = areaHost.getConfigUpdateUrl()
        val client = httpClient
        // A DynamicAreaHost gives an empty URL when no controller is attached or the region has no
        // host.
        if (url.isBlank() || client == null) {
            logger.w(TAG, "checkUpdate: no update host or http client")
            return false
        }
        val ok = try {
            val builder = IRequest.Builder().url(url)
                .addParam("product_id", productId)
                .addParam("product_version", productVersion.get().toString())
                .addParam("sdk_version", sdkVersion.toString())
                .addParam("channel_id", buildInfo.channelId)
                .addParam("build_no", buildInfo.buildNo)
                .addParam("region", buildInfo.region)
            // One parameter per traced config, mapping its id to the version held, which is -1
            // while none is known.
            traces.values.forEach { builder.addParam(it.configId, it.configVersion.toString()) }
            buildInfo.customHeader.forEach { (k, v) -> builder.addHeader(k, v) }
            val response = client.sendRequest(builder.build())
            val body = response.body
            // A failed status or a missing body counts as a failure and goes through the retry
            // path.
            if (!response.isSuccess || body == null) {
                logger.w(TAG, "checkUpdate: ${response.code} ${response.message}")
                false
            } else {
                onUpdateResponse(CheckUpdateConfigResponse.ADAPTER.decode(body))
            }
        } catch (e: Exception) {
            // Every exception, including a decode failure, becomes a false result and is passed to
            // the exception handler.
            logger.e(TAG, "checkUpdate failed: ${e.message}", e)
            exceptionHandler?.onUnexpectedException("checkUpdate failed", e)
            false
        }
        // A success clears the failure count; any failure may schedule another attempt.
        if (ok) retries.set(0) else scheduleRetry()
        return ok
    }

    private fun onUpdateResponse(response: CheckUpdateConfigResponse): Boolean {
        // A missing error_code is read as 0, which means success.
        if ((response.error_code ?: 0) != 0) {
            logger.w(TAG, "checkUpdate: error ${response.error_code}")
            return false
        }
        // The version is kept only when the response has one. It is saved with apply, so the disk
        // write is asynchronous.
        response.product_max_version?.let {
            productVersion.set(it)
            sp.edit().putInt(PRODUCT_KEY, it).apply()
        }
        // The items listed for update are only counted here.
        logger.i(TAG, "checkUpdate: product $productId version ${productVersion.get()}, ${response.item_list.size} configs to update")
        return true
    }

    private fun scheduleRetry() {
        // Without a policy, failures are never retried.
        val policy = retryPolicy ?: return
        // With retryTime 3, failures 1 to 3 each schedule a retry. The 4th failure resets the
        // count without scheduling, so a later failure starts a new round.
        if (retries.incrementAndGet() <= policy.retryTime) {
            // The delay is fixed at intervalTime seconds, not increased between attempts.
            retryExecutor.schedule({ checkUpdate() }, policy.intervalTime, TimeUnit.SECONDS)
        } else {
            retries.set(0)
        }
    }

    class Builder {
        private var env = Env.RELEASE
        private var logLevel = LogLevel.LEVEL_WARNING
        private var logHook: Logger.ILogHook? = null
        private var productId = ""
        private var areaHost: AreaHost? = null
        private var configParser: ConfigParser? = null
        private var defaultConfigs: Array<out Class<*>> = emptyArray()
        private var buildInfo = ApkBuildInfo()
        private var retryPolicy: CustomRetryPolicy? = null
        private var networkCallback: INetworkCallback? = null
        private var randomTimeRequest = false
        private var sdkVersion = 0
        private var gatewayUpdate = false
        private var httpClient: ICloudHttpClient? = null
        private var statisticHandler: StatisticHandler? = null
        private var statisticRatio = 1
        private var exceptionHandler: ExceptionHandler? = null

        fun apiEnv(env: Env) = apply { this.env = env }

        fun logLevel(level: LogLevel) = apply { logLevel = level }

        fun logHook(hook: Logger.ILogHook) = apply { logHook = hook }

        fun productId(productId: String) = apply { this.productId = productId }

        fun areaHost(areaHost: AreaHost) = apply { this.areaHost = areaHost }

        /** The config classes the product starts with; [parser] gives each its config code and type. */
        fun defaultConfigs(parser: ConfigParser, vararg classes: Class<*>) = apply {
            configParser = parser
            defaultConfigs = classes
        }

        fun setBuildInfo(info: ApkBuildInfo) = apply { buildInfo = info }

        fun setRetryPolicy(policy: CustomRetryPolicy) = apply { retryPolicy = policy }

        fun networkCallback(callback: INetworkCallback) = apply { networkCallback = callback }

        fun enableRandomTimeRequest(enable: Boolean) = apply { randomTimeRequest = enable }

        fun setVersion(version: Int) = apply { sdkVersion = version }

        fun setGatewayUpdate() = apply { gatewayUpdate = true }

        fun setHttpClient(client: ICloudHttpClient) = apply { httpClient = client }

        fun statisticHandler(handler: StatisticHandler, ratio: Int) = apply {
            statisticHandler = handler
            statisticRatio = ratio
        }

        fun exceptionHandler(handler: ExceptionHandler) = apply { exceptionHandler = handler }

        fun build(context: Context): CloudConfigCtrl {
            // A blank product id fails with IllegalArgumentException before anything is created.
            require(productId.isNotBlank()) { "productId must not be blank" }
            val logger = Logger(logLevel).apply { setLogHook(logHook) }
            // Without an explicit host, the update URL comes from the region in the build info.
            val host = areaHost ?: DynamicAreaHost()
            return CloudConfigCtrl(
                context.applicationContext ?: context, productId, env, logger, buildInfo, host, httpClient,
                configParser, retryPolicy, networkCallback, exceptionHandler, statisticHandler, statisticRatio,
                sdkVersion, randomTimeRequest, gatewayUpdate
            ).also { ctrl ->
                defaultConfigs.forEach { cls ->
                    val (configId, type) = ctrl.innerConfigInfo(cls)
                    // Only classes with a non-blank code get a trace. Their type is recorded and
                    // their version stays -1 until one is known.
                    if (configId.isNotBlank()) ctrl.trace(configId).configType = type
                }
                // Attached last, so the host can read the finished controller's build info.
                host.onAttach(ctrl)
            }
        }
    }

    companion object {
        private const val TAG = "CloudConfig"
        private const val SP_PREFIX = "CloudConfig@Nearx_"
        private const val PRODUCT_KEY = "ProductVersion"
        /**
         * One thread shared by all controllers, created on the first retry. Retries of different
         * products therefore run one after another.
         */
        private val retryExecutor by lazy { Executors.newSingleThreadScheduledExecutor() }
    }
}
