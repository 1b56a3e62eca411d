/*
 * Turns an OkHttp builder and a HeyConfig into a ready HeyCenter. build registers services and
 * components on the center: URL parsing, request handling, device info, stats, IP switching,
 * tracing, HTTP DNS and QUIC. It then calls getCloudConfig on the executor and passes the
 * resulting controller to the IP switcher, trace settings, network detector, retry logic and GSLB
 * logic. getCloudConfig creates the controller through getCloudConfigBuilder and picks the update
 * services that get default config codes from the IPv6 and trace flags. It also installs header
 * hooks that exchange the product's config version with servers.
 */
package com.heytap.okhttp.extension

import android.content.Context
import com.heytap.common.LogLevel
import com.heytap.common.Logger
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.iinterface.IDevice
import com.heytap.common.iinterface.IReqHeaderChain
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.iinterface.IRspHeaderChain
import com.heytap.common.iinterface.IUnexpectedCallback
import com.heytap.common.iinterface.IUrlParse
import com.heytap.common.iinterface.setDefaultUserAgent
import com.heytap.common.iinterface.setUnexpectedCallback
import com.heytap.common.manager.ApkInfo
import com.heytap.common.manager.DeviceInfo
import com.heytap.common.manager.ProcessProperties
import com.heytap.common.util.default
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.env.isDebug
import com.heytap.ipswitcher.IPSwitcher
import com.heytap.ipswitcher.config.HostService
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.DynamicAreaHost
import com.heytap.nearx.cloudconfig.Env
import com.heytap.nearx.cloudconfig.api.ConfigParser
import com.heytap.nearx.cloudconfig.api.ExceptionHandler
import com.heytap.nearx.cloudconfig.api.StatisticHandler
import com.heytap.nearx.cloudconfig.device.ApkBuildInfo
import com.heytap.nearx.http.detector.DetectListener
import com.heytap.nearx.http.detector.NetworkDetectorManager
import com.heytap.nearx.net.ICloudHttpClient
import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse
import com.heytap.nearx.net.quiche.util.RustLog
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatConfig
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.TrackException
import com.heytap.okhttp.TraceSettingCache
import com.heytap.okhttp.extension.gslbconfig.GslbLogicCache
import com.heytap.okhttp.extension.gslbconfig.GslbUpdate
import com.heytap.okhttp.extension.request.OKHttpRequestHandler
import com.heytap.okhttp.extension.retry.RetryLogic
import com.heytap.okhttp.extension.retry.RetryLogicCache
import com.heytap.okhttp.extension.retry.RetryUpdate
import com.heytap.okhttp.extension.util.HttpDetector
import com.heytap.okhttp.extension.util.HttpUrlParse
import com.heytap.okhttp.trace.AppTraceInterceptor
import com.heytap.okhttp.trace.SettingUpdate
import com.heytap.okhttp.trace.TraceSettingStore
import com.heytap.trace.AppTraceImpl
import okhttp3.OkHttpClient
import okhttp3.internal.Version
import quic.QuicComponent

object HeyCenterHelper {

    private const val HTTPDNS = "Httpdns"
    /**
     * Set once in the init block below and returned by the ConfigParser implementations as the
     * config codes for RetryUpdate and GslbUpdate.
     */
    private lateinit var GSLB: String
    private lateinit var RETRY_URL: String

    init {
        GSLB = "GSLB"
        RETRY_URL = "RetryUrl"
    }

    /**
     * Returns null when cloudProductId is blank, and then installs no header hooks. Otherwise it
     * builds the controller and wires its version into request and response headers. build calls
     * it on the executor, after the IRequestHandler service is registered.
     */
    internal fun getCloudConfig(center: HeyCenter, heyConfig: HeyConfig): CloudConfigCtrl? {
        val ipv6Config = heyConfig.iPv6Config
        val traceConfig = heyConfig.appTraceConfig
        val statConfig = heyConfig.statConfig
        val apiEnv = heyConfig.apiEnv
        val productId = heyConfig.cloudProductId
        val region = heyConfig.cloudRegion
        val level = heyConfig.logLevel
        val channelId = heyConfig.channelId
        val buildNum = heyConfig.builderNum
        val context = center.context
        // isNotBlank treats a whitespace-only id such as "  " as absent, so no controller is
        // created for it.
        val ctrl = if (productId.isNotBlank()) {
            val builder = getCloudConfigBuilder(productId, region, apiEnv, channelId, buildNum, level, center, statConfig)
            when {
                // The four branches cover every combination of the IPv6 switcher and trace flags,
                // and the combined case must come first or a single-flag branch would catch it.
                // Each branch registers the services passed after the parser, and the parser maps
                // each to its code with -1. Any other class gets ("", -1).
                ipv6Config.useIpv6Switcher && traceConfig.enableTrace -> {
                    builder.defaultConfigs(object : ConfigParser {
                        override fun configInfo(service: Class<*>): Pair<String, Int> {
                            return when (service) {
                                HostService::class.java -> Pair(ipv6Config.ipv6ConfigCode, -1)
                                SettingUpdate::class.java -> Pair(traceConfig.traceConfigCode, -1)
                                else -> {
                                    when (service) {
                                        RetryUpdate::class.java -> Pair(RETRY_URL, -1)
                                        GslbUpdate::class.java -> Pair(GSLB, -1)
                                        else -> Pair("", -1)
                                    }
                                }
                            }
                        }
                    }, HostService::class.java, SettingUpdate::class.java, RetryUpdate::class.java, GslbUpdate::class.java)
                }
                ipv6Config.useIpv6Switcher -> builder.defaultConfigs(object : ConfigParser {
                    override fun configInfo(service: Class<*>): Pair<String, Int> {
                        return when (service) {
                            HostService::class.java -> Pair(ipv6Config.ipv6ConfigCode, -1)
                            RetryUpdate::class.java -> Pair(RETRY_URL, -1)
                            GslbUpdate::class.java -> Pair(GSLB, -1)
                            else -> Pair("", -1)
                        }
                    }
                }, HostService::class.java, RetryUpdate::class.java, GslbUpdate::class.java)
                traceConfig.enableTrace -> builder.defaultConfigs(object : ConfigParser {
                    override fun configInfo(service: Class<*>): Pair<String, Int> {
                        return when (service) {
                            SettingUpdate::class.java -> Pair(traceConfig.traceConfigCode, -1)
                            else -> {
                                when (service) {
                                    RetryUpdate::class.java -> Pair(RETRY_URL, -1)
                                    GslbUpdate::class.java -> Pair(GSLB, -1)
                                    else -> Pair("", -1)
                                }
                            }
                        }
                    }
                }, SettingUpdate::class.java, RetryUpdate::class.java, GslbUpdate::class.java)
                else -> builder.defaultConfigs(object : ConfigParser {
                    override fun configInfo(service: Class<*>): Pair<String, Int> {
                        return when (service) {
                            RetryUpdate::class.java -> Pair(RETRY_URL, -1)
                            GslbUpdate::class.java -> Pair(GSLB, -1)
                            else -> Pair("", -1)
                        }
                    }
                }, RetryUpdate::class.java, GslbUpdate::class.java)
            }
            builder.build(context)
        } else {
            null
        }

        // The hooks are added only when a controller exists and capture it as cloud.
        ctrl?.also { cloud ->

            center.addResponseHeaderInterceptors(object : IRspHeaderChain {
                override fun handleRspHeader(url: String, headerGet: (String) -> String?) {
                    // The header is read as "product:version" and split on ':', so extra segments
                    // are ignored. For example, "abc:12:x" with productId "abc" calls
                    // notifyProductUpdated(12). A value without a colon, or one naming another
                    // product, does nothing.
                    headerGet.invoke("TAP-APP-CONF-VER")?.let {
                        val list = it.split(":")
                        if (list.size >= 2) {
                            val product = list.first().toString()
                            val version = list[1].toIntOrNull().default()
                            if (product == productId) {
                                cloud.notifyProductUpdated(version)
                            }
                        }
                    }
                }

            })

            center.addRequestHeaderHandle(object : IReqHeaderChain {
                override fun addRequestHeader(url: String): Map<String, String> {
                    // Sends the controller's current product and version joined with ':', which is
                    // the same format the response hook above parses.
                    val cloudVersion = cloud.productVersion()

                    return mapOf(
                        "TAP-APP-CONF-VER" to (cloudVersion.first + ":" + cloudVersion.second).default(),
                        "GSLB-OKHTTP" to Version.userAgent()
                    )
                }
            })
        }
        return ctrl

    }

    private fun getCloudConfigBuilder(
        productId: String,
        region: String,
        apiEnv: ApiEnv,
        channelId: String,
        buildNum: String,
        level: LogLevel,
        center: HeyCenter,
        statisticConfig: HttpStatConfig
    ): CloudConfigCtrl.Builder {
        // The cast needs an IRequestHandler to be registered already. build adds
        // OKHttpRequestHandler before it schedules getCloudConfig, so cloud config traffic goes
        // through that handler.
        val requestHandler = HeyCenter.getService(IRequestHandler::class.java) as IRequestHandler

        // Adapts the request handler to the interface the cloud config builder expects, forwarding
        // each request unchanged.
        val httpClient: ICloudHttpClient = object : ICloudHttpClient {
            override fun sendRequest(request: IRequest): IResponse = requestHandler.doRequest(request)
        }
        return CloudConfigCtrl.Builder()
            .productId(productId)
            .areaHost(DynamicAreaHost())
            .apiEnv(if (apiEnv.isDebug()) Env.TEST else Env.RELEASE)
            .logLevel(level)
            .setBuildInfo(
                ApkBuildInfo(
                    channelId,
                    buildNum,
                    region
                )
            )
            .statisticHandler(object : StatisticHandler {
                override fun recordCustomEvent(
                    context: Context,
                    type: Int,
                    categoryId: String,
                    eventId: String,
                    map: Map<String, String>
                ) {
                    // The caller is read on each event rather than captured, and the event is
                    // dropped when no caller is set.
                    val caller = statisticConfig.statisticCaller
                    caller?.recordCustomEvent(context, type, categoryId, eventId, map)
                }

            }, statisticConfig.sampleRatio)
            .exceptionHandler(object : ExceptionHandler {
                override fun onUnexpectedException(msg: String, throwable: Throwable) {
                    // The callback component is looked up on each exception, and nothing happens
                    // when none is registered.
                    center.getComponent(IUnexpectedCallback::class.java)?.onUnexpectedException(msg, throwable)
                }
            })
            .setHttpClient(httpClient)
    }

    /**
     * Maps the library's log levels onto RustLog levels, with VERBOSE becoming TRACE. Any level
     * not listed falls back to ERROR.
     */
    private fun toLogLevel(level: LogLevel) = when(level){
        LogLevel.LEVEL_VERBOSE -> RustLog.Level.TRACE
        LogLevel.LEVEL_DEBUG -> RustLog.Level.DEBUG
        LogLevel.LEVEL_INFO -> RustLog.Level.INFO
        LogLevel.LEVEL_WARNING -> RustLog.Level.WARN
        LogLevel.LEVEL_ERROR -> RustLog.Level.ERROR
        else -> RustLog.Level.ERROR
    }

    /**
     * 传入okhttpClient初始化
     */
    fun build(builder: OkHttpClient.Builder, heyConfig: HeyConfig?): HeyCenter? {
        // A null config returns null without side effects. A config without a context throws
        // before anything is registered.
        heyConfig?.also {
            it.context ?: throw IllegalArgumentException(
                "ensure you have set correct application Context !!".toString()
            )

            val logger = Logger(it.logLevel)
            it.logHook?.also {hook ->
                logger.setLogHook(hook)
            }

            val center = HeyCenter(it.context, logger)
            logger.d("HeyTap init", "config is $it")

            // These go into HeyCenter's class-level services, while regComponent calls attach
            // components to this center instance.
            HeyCenter.addService(IUrlParse::class.java, HttpUrlParse())
            HeyCenter.addService(IRequestHandler::class.java, OKHttpRequestHandler())
            HeyCenter.addService(IApkInfo::class.java, ApkInfo(it.context, logger))
            center.regComponent(
                IDevice::class.java,
                DeviceInfo(it.context, logger, it.heyTapId.default())
            )

            // An empty appId stays empty; otherwise it is prefixed, so "push" becomes "_push". It
            // is passed to HttpDnsDao along with the process flag when the database is opened.
            val processId = if (it.appId.isEmpty()) it.appId else "_${it.appId}"
            val pp = ProcessProperties(it.context, logger, it.appId)
            // The preferences file name comes from ProcessProperties, and the file is shared by
            // the stats helper and the HTTP DNS core.
            val sp = it.context.getSharedPreferences(pp.prefName, Context.MODE_PRIVATE)

            val dataBase =
                HttpDnsDao.getDataBase(
                    it.context,
                    center.logger,
                    pp.processFlag,
                    processId
                )

            var traceSetting: TraceSettingStore? = null
            var appTrace: AppTraceImpl? = null

            // The stats helper is registered only when stats are enabled, so later lookups of
            // HttpStatHelper on this center may find nothing.
            if (it.statConfig.enable) {
                val statHelper = HttpStatHelper(center, it.statConfig, sp)
                center.regComponent(HttpStatHelper::class.java, statHelper)
            }
            // A configured thread pool takes precedence; otherwise the shared HeyCenter IO pool
            // runs the DNS init and cloud config work.
            val exec = it.threadPool ?: HeyCenter.IOExcPool


            // The switcher is always created but only joins the center as an interceptor when the
            // IPv6 switcher is on. It receives its controller later, on the executor.
            val ipSwitcher = IPSwitcher.create()
            if (it.iPv6Config.useIpv6Switcher) {
                ipSwitcher.addInterceptor(center)
            }

            if (it.appTraceConfig.enableTrace) {
                traceSetting =
                    TraceSettingCache.get(it.cloudProductId, logger)
                appTrace = AppTraceImpl(traceSetting)
                // Removes any AppTraceInterceptor already on the builder so that reusing a builder
                // does not stack tracing interceptors. Removal goes through the iterator to avoid
                // a ConcurrentModificationException.
                val iterator = builder.interceptors().iterator()
                while (iterator.hasNext()){
                    val next = iterator.next()
                    if(next is AppTraceInterceptor){
                        iterator.remove()
                    }
                }
                builder.addInterceptor(AppTraceInterceptor(logger, appTrace))
            }

            // Either flag creates the core, which receives appTrace, possibly null when tracing is
            // off. The core is registered right away, while its init runs on the executor, so it
            // can be looked up before init finishes.
            if (it.httpDnsConfig.enableHttpDns || it.extDnsConf.enable) {
                val core = HttpDnsCore(
                    center,
                    EnvironmentVariant(it.apiEnv, it.httpDnsConfig.regionUpper),
                    it.httpDnsConfig,
                    it.extDnsConf,
                    dataBase,
                    sp,
                    appTrace,
                    exec
                )

                exec.execute {
                    core.init()
                }

                center.regComponent(HttpDns::class.java, core)
            }

            if (it.enableQuic) {
                // Any Throwable raised while creating the QUIC component is logged, and the center
                // then simply has no QuicComponent.
                try {
                    val quicComponent = QuicComponent()
                    center.regComponent(QuicComponent::class.java, quicComponent)
                } catch (t: Throwable) {
                    logger.e("HeyTap init", t.message.default())
                }
            }

            exec.execute {
                val ctrl = getCloudConfig(center, it)
                if (it.iPv6Config.useIpv6Switcher && ctrl != null) {
                    // Runs on the executor. ctrl is null whenever cloudProductId is blank, and
                    // this step and the trace step below are then skipped; the detector step
                    // below drops a null ctrl in its catch.
                    ipSwitcher.attach(ctrl, center, it.cloudProductId)
                }
                if (it.appTraceConfig.enableTrace && ctrl != null) {
                    val setting =
                        TraceSettingCache.get(it.cloudProductId, logger)
                    setting.cloudControl = ctrl
                }
                // A null ctrl makes ctrl!! throw inside the try. The catch swallows it, so neither
                // the detector nor the listener is registered.
                if (it.enableNetDetect) {
                    try {
                        val detector = HttpDetector.create(it.context, it.cloudProductId, ctrl!!)
                        center.regComponent(NetworkDetectorManager::class.java, detector)
                        if (it.detectListener != null) {
                            center.regComponent(DetectListener::class.java, it.detectListener!!)
                        }
                    } catch (t: Throwable) {

                    }
                }
                // The same non-blank test that getCloudConfig uses before building a controller
                // guards this block. Retry and GSLB logic come from per-product caches, so
                // repeated builds for one product share them.
                if (it.cloudProductId.isNotBlank()) {
                    val retryLogic = RetryLogicCache.get(it.cloudProductId)
                    center.regComponent(RetryLogic::class.java, retryLogic)
                    retryLogic.setCloudConfigCtrl(ctrl!!)
                }

                if (it.cloudProductId.isNotBlank()) {
                    val mGslbLogic = GslbLogicCache.get(it.cloudProductId)
                    mGslbLogic.setCloudConfigCtrl(ctrl!!, center)
                }
                // Exception collection is set up with the stats helper's app code, independently
                // of whether stats are enabled.
                if (it.enableCollector) {
                    TrackException.initExceptionProcess(
                        it.context,
                        HttpStatHelper.APP_CODE
                    )
                }

            }
            // A null or empty configured agent falls back to OkHttp's own user agent string.
            if(it.defUserAgent.isNullOrEmpty()){
                center.setDefaultUserAgent(Version.userAgent())
            }else{
                center.setDefaultUserAgent(it.defUserAgent)
            }
            it.unexpectedCallback?.let { unexpectedCallback ->
                center.setUnexpectedCallback(unexpectedCallback)
            }
            // The center is returned while the executor block may still be running, so components
            // it registers, such as RetryLogic or the network detector, may not be present yet.
            return center
        } ?: return null
    }
}
