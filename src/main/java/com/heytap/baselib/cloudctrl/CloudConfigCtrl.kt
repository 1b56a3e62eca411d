/*
 * Manages configuration for one product. It hands out proxies of service interfaces, and each call
 * on a proxy is routed to a per-method handler. It keeps one entity provider per module id and
 * runs update checks through a DataSourceManager. Construction starts async validation of local
 * configs. When that finishes, a provider is made for each reported module, initialization is
 * checked against the default modules, and an update check runs. Loaded config items come back
 * through onConfigItemLoaded, which refreshes the module's provider and fires any pending service
 * or method observables. Builder returns a live instance already registered in ccMap for the same
 * build info, adding the new handlers to it, or creates and registers a new one.
 */
package com.heytap.baselib.cloudctrl

import android.content.Context
import android.content.SharedPreferences

import com.heytap.baselib.cloudctrl.api.EntityAdapter
import com.heytap.baselib.cloudctrl.api.EntityConverter
import com.heytap.baselib.cloudctrl.api.EntityProvider
import com.heytap.baselib.cloudctrl.api.ExceptionHandler
import com.heytap.baselib.cloudctrl.api.ModuleParser
import com.heytap.baselib.cloudctrl.api.ModuleParserFactory
import com.heytap.baselib.cloudctrl.api.StatisticHandler
import com.heytap.baselib.cloudctrl.bean.CoreEntity
import com.heytap.baselib.cloudctrl.bean.MethodData
import com.heytap.baselib.cloudctrl.bean.UpdateConfigItem
import com.heytap.baselib.cloudctrl.database.AreaCode
import com.heytap.baselib.cloudctrl.database.DataSourceManager
import com.heytap.baselib.cloudctrl.database.ICloudConfigCtrl
import com.heytap.baselib.cloudctrl.database.cloudConfigUrl
import com.heytap.baselib.cloudctrl.database.genMD5
import com.heytap.baselib.cloudctrl.device.ApkBuildInfo
import com.heytap.baselib.cloudctrl.device.DeviceInfo
import com.heytap.baselib.cloudctrl.device.MatchConditions
import com.heytap.baselib.cloudctrl.impl.EntitiesAdapterImpl
import com.heytap.baselib.cloudctrl.impl.EntityConverterImpl
import com.heytap.baselib.cloudctrl.impl.EntityFileProvider
import com.heytap.baselib.cloudctrl.impl.FileServiceImpl
import com.heytap.baselib.cloudctrl.observable.Observable
import com.heytap.baselib.cloudctrl.observable.OnSubscribe
import com.heytap.baselib.cloudctrl.util.ProcessProperties
import com.heytap.baselib.cloudctrl.util.md5
import com.heytap.baselib.cloudctrl.util.validateServiceInterface
import com.heytap.baselib.net.ICloudHttpClient
import com.heytap.common.LogLevel
import com.heytap.common.Logger

import java.io.File
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap

/**
 * Instances come only from Builder.build, which holds them weakly in ccMap. The handler lists are
 * mutable so that a later build with the same key can append handlers to the existing instance.
 */
internal class CloudConfigCtrl private constructor(
    private val context: Context,
    private val apiEnv: Env,
    private val logger: Logger,
    private val statisticHandler: MutableList<StatisticHandler>,
    private val statisticRatio: Int,
    private val exceptionHandler: MutableList<ExceptionHandler>,
    private val httpClient: ICloudHttpClient,
    private val providerFactory: EntityProvider.Factory<*>,
    private val entityConverterFactory: EntityConverter.Factory,
    private val adapterFactories: List<EntityAdapter.Factory>,
    private val defaultModule: List<Class<*>>,
    private val moduleParserFactory: ModuleParserFactory,
    private val productId: Long,
    configRootDir: String,
    configUpdateUrl: String,
    conditions: MatchConditions
) : ICloudConfigCtrl, CCfit {
    /**
     * Maps a service class to the (module id, version) pair returned by moduleParserFactory. It is
     * filled lazily by moduleInfo, so a class is normally parsed only once.
     */
    private val moduleServiceCache = ConcurrentHashMap<Class<*>, Pair<Long, Int>>() //模块元数据 cache
    /**
     * Filled inside the synchronized loadServiceMethod, so each reflected Method gets one parsed
     * handler.
     */
    private val serviceMethodCache = ConcurrentHashMap<Method, ServiceMethod<Any>>() //method cache
    /**
     * The key set also decides which modules innerForceUpdate asks about by default.
     * isModuleInitialized reads hasInit from these providers.
     */
    private val modulesCache = ConcurrentHashMap<Long, EntityProvider<*>>() //moduleProvider cache
    /**
     * Set only when dataSourceManager.checkUpdate returns true. A failed update therefore does not
     * start the cooldown that both throttle checks measure from this value.
     */
    private var lastCheckUpdateTime = 0L

    /**
     * The file name comes from prefix, so different product ids or match conditions get separate
     * preference files. Lazy delays reading prefix until the first access.
     */
    private val ccSpConfig: SharedPreferences by lazy {
        context.getSharedPreferences("$prefix@cloudctrl_product", Context.MODE_PRIVATE)
    }
    /**
     * Receives this controller as its callback target and is created before the init block below
     * runs.
     */
    private val dataSourceManager: DataSourceManager = DataSourceManager.create(
        this, productId, statisticRatio, configUpdateUrl, conditions
    )
    /**
     * md5 of the product id joined with the digest of the match conditions.
     */
    private val prefix: String = md5("${productId}_${conditions.genMD5()}")
    private val fileService: FileServiceImpl by lazy { FileServiceImpl(this) }

    /**
     * Uses configRootDir when it is non-empty. Otherwise it uses a private app directory named
     * from the md5 of the process name (null falls back to "") plus "_cloud_temp", so each process
     * gets its own directory.
     */
    private val configDir by lazy {
        (if (configRootDir.isNotEmpty()) File(configRootDir)
        else context.getDir(md5(ProcessProperties.getProcessName(context) ?: "") + "_cloud_temp", Context.MODE_PRIVATE)
        ).apply {
            if (!exists()) mkdir()
        }
    }

    /**
     * A plain list that onInitialized(false) drains once.
     */
    private val onInitializeListener: MutableList<() -> Unit> = ArrayList()

    /**
     * Written from the local-config validation callback and read by hasInited from other threads,
     * hence volatile.
     */
    @Volatile
    private var isInitializing = true

    /**
     * Holds at most one pending observable per service class created by load. onConfigItemLoaded
     * removes the entry after delivering a proxy.
     */
    private val serviceObservableMap = ConcurrentHashMap<Class<*>, Observable<*>>()

    /**
     * Holds one observable per MethodData. onConfigItemLoaded removes an entry when emitting to it
     * returns false.
     */
    private val methodObservableMap = ConcurrentHashMap<MethodData, Observable<*>>()

    /**
     * With no default modules, the public onInitialized() runs and fires the listeners; the loop
     * then leaves the flag true, so onInitialized(true) also runs. With default modules, all of
     * them need a cached provider reporting hasInit; only the flag is cleared then, and listeners
     * are not run.
     */
    private fun checkIfInitialized() {
        if (defaultModule.isEmpty()) {
            onInitialized()
        }
        var isInitialized = true
        defaultModule.forEach {
            // The and operator does not short-circuit, so isModuleInitialized, and with it
            // moduleInfo, is evaluated for every default module.
            isInitialized = isInitialized and isModuleInitialized(it)
        }
        if (isInitialized) onInitialized(true)
    }

    /**
     * entry maps module id to version as reported by validation. Because async is false, a
     * provider already cached for an id is reused rather than recreated.
     */
    private fun onModuleInitialized(entry: Map<Long, Int>) {
        if (entry.isNotEmpty()) {
            entry.forEach {
                newEntityProvider(it.key, it.value)
                print("on module [${it.key} -> ${it.value}] initialized..", "init")
            }
        }
        checkIfInitialized()
    }

    /**
     * Duplicates are detected by equals, which for lambdas is usually identity. Listeners run only
     * through onInitialized(false), and one added after that call never runs.
     */
    override fun addOnInitialized(action: () -> Unit) {
        if (!onInitializeListener.contains(action))
            onInitializeListener += action
    }

    override fun debuggable() = isDebug(apiEnv)

    override fun hasInited() = !isInitializing

    override fun httpClient() = httpClient

    override fun logger() = logger

    override fun rootDir(): File = configDir

    override fun spConfig() = ccSpConfig

    /**
     * Runs after every property initializer. The first checkUpdate passes the throttle because
     * lastCheckUpdateTime starts at 0.
     */
    init {
        dataSourceManager.validateLocalConfigsAsync(context) {
            onModuleInitialized(it)
            checkUpdate()
        }
    }

    /**
     * Warning-level logging. Calls that pass a tag resolve here.
     */
    private fun error(msg: Any, tag: String = "CloudConfig") {
        logger.w("$tag($productId)", msg.toString())
    }

    /**
     * A single String argument resolves to this more specific overload and logs at error level, as
     * the Builder's mismatch messages do.
     */
    private fun error(msg: String) {
        logger.e("CloudConfig($productId)", msg)
    }

    /**
     * The default list holds ids of default modules without a cached provider, followed by every
     * cached id. Example: defaults map to ids 1 and 2 and the cache holds {2, 5}, giving [1, 2,
     * 5].
     */
    private fun innerForceUpdate(moduleId: List<Long> = defaultModule.map {
        moduleInfo(it).first
    }.filterNot {
        modulesCache.containsKey(it)
    } + modulesCache.keys.toList()
    ): Boolean {
        return dataSourceManager.checkUpdate(context, moduleId).also {
            if (it) lastCheckUpdateTime = System.currentTimeMillis()
        }
    }

    /**
     * Returns false while no provider is cached for the service's module id.
     */
    fun isModuleInitialized(service: Class<*>) =
        modulesCache[moduleInfo(service).first]?.hasInit() ?: false

    /**
     * The elapsed time must exceed 120000 ms strictly. Example: last update at 1,000,000 ms and a
     * call at 1,120,000 ms gives exactly 120000, so the check is refused.
     */
    private fun isMinCheckUpdateInterval(): Boolean {
        return if (System.currentTimeMillis() - lastCheckUpdateTime > MIN_UPDATE_INTERVAL) {
            true
        } else {
            error("you has already checkedUpdated in last 2 minutes [User version checker]", "Update($productId)")
            false
        }
    }

    /**
     * Uses the same timestamp as checkUpdate with a 90000 ms window, so a recent successful update
     * from either path blocks gateway-triggered requests.
     */
    private fun isMinGatewayRequestInterval(): Boolean {
        return if (System.currentTimeMillis() - lastCheckUpdateTime > MIN_REQUEST_INTERVAL_GATEWAY) {
            true
        } else {
            error("you has already requested in last 90 seconds [Gateway version checker]", "Update($productId)")
            false
        }
    }

    /**
     * Synchronizing makes the lookup-then-parse atomic, so concurrent proxy calls cannot parse the
     * same Method twice.
     */
    @Synchronized
    private fun loadServiceMethod(method: Method): ServiceMethod<Any> {
        var ext: ServiceMethod<Any>? = serviceMethodCache[method]
        if (ext == null) {
            ext = ServiceMethod.parseAnnotations(this, method)
            serviceMethodCache[method] = ext
        }
        return ext
    }

    /**
     * Every call builds a fresh proxy. Methods declared on Object are invoked on the handler
     * object itself, and all other methods go through the cached ServiceMethod. A null args array
     * (zero-argument methods) is replaced by an empty one.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> newProxy(service: Class<T>): T {
        return Proxy.newProxyInstance(
            service.classLoader, arrayOf<Class<*>>(service),
            object : InvocationHandler {
                private val emptyArgs = arrayOfNulls<Any>(0)
                override fun invoke(proxy: Any, method: Method, args: Array<Any>?): Any? {
                    if (method.declaringClass == Any::class.java) {
                        return method.invoke(this, *(args ?: emptyArgs))
                    }
                    val serviceMethod: ServiceMethod<Any> = loadServiceMethod(method)
                    return serviceMethod.invoke(args ?: emptyArgs as Array<Any>)
                }
            }) as T
    }

    /**
     * The search starts after skipPast; indexOf gives -1 for null or unknown factories, so start
     * becomes 0. The first non-null adapter wins. Otherwise it throws, listing the skipped and
     * tried factories. Example: with factories [F0, F1, F2] and skipPast F1, only F2 is tried and
     * F0 and F1 are listed as skipped.
     */
    private fun nextEntityAdapter(
        skipPast: EntityAdapter.Factory?, returnType: Type,
        annotations: Array<Annotation>
    ): EntityAdapter<*, *> {
        Objects.requireNonNull(returnType, "returnType == null")
        Objects.requireNonNull(annotations, "annotations == null")
        val start: Int = adapterFactories.indexOf(skipPast) + 1
        for (index in start until adapterFactories.size) {
            val adapter = adapterFactories[index].get(returnType, annotations, this)
            if (adapter != null) {
                return adapter
            }
        }
        val builder = StringBuilder("Could not locate call adapter for ").append(returnType)
            .append(".\n")
        if (skipPast != null) {
            builder.append("  Skipped:")
            for (index in 0 until start) {
                builder.append("\n   * ")
                    .append(adapterFactories[index].javaClass.name)
            }
            builder.append('\n')
        }
        builder.append("  Tried:")
        for (index in start until adapterFactories.size) {
            builder.append("\n   * ").append(adapterFactories[index].javaClass.name)
        }
        throw IllegalArgumentException(builder.toString())
    }


    /**
     * The interface is validated before proxying. A proxy is returned even if its module has not
     * been initialized yet.
     */
    override fun <T : Any> create(service: Class<T>): T {
        validateServiceInterface(service)
        return newProxy(service)
    }

    /**
     * Clears the caches and destroys the data source. The instance stays in ccMap, and
     * isInitializing is left as it is.
     */
    fun destroy() {
        moduleServiceCache.clear()
        modulesCache.clear()
        serviceMethodCache.clear()
        serviceObservableMap.clear()
        methodObservableMap.clear()
        dataSourceManager.destroy()
    }

    /**
     * If the module is ready when a subscriber arrives, the proxy is delivered at once. Otherwise
     * only databaseMd5 is called for the module id, and onConfigItemLoaded later emits a proxy
     * when that module's item loads.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> load(service: Class<T>): Observable<T> {
        if (serviceObservableMap[service] == null) {
            serviceObservableMap[service] = Observable.create(object : OnSubscribe<T> {
                override fun call(subscriber: (T) -> Unit) {
                    if (isModuleInitialized(service)) {
                        subscriber(newProxy(service))
                    } else {
                        dataSourceManager.databaseMd5(context, moduleInfo(service).first)
                    }
                }
            })
        }
        return serviceObservableMap[service] as Observable<T>
    }

    internal fun moduleInfo(service: Class<*>): Pair<Long, Int> {
        return moduleServiceCache[service] ?: run {
            moduleParserFactory.moduleInfo(service).also {
                moduleServiceCache[service] = it
            }
        }
    }

    /**
     * When async is false and a provider is cached, the cached one is returned. When async is
     * true, a new provider is always built and replaces the cache entry. File-backed providers get
     * a listener that forwards file changes to fileService.
     */
    internal fun newEntityProvider(
        moduleId: Long,
        moduleVersion: Int,
        async: Boolean = false
    ): EntityProvider<*>? {
        return if (!async && modulesCache.containsKey(moduleId)) {
            modulesCache[moduleId]
        } else {
            providerFactory.newEntityProvider(
                context, ccSpConfig, configDir.absolutePath,
                moduleId, moduleVersion,
                dataSourceManager.databaseMd5(context, moduleId)
            ).also {
                modulesCache[moduleId] = it
                if (it is EntityFileProvider) {
                    it.observeFileChanged { moduleId, file ->
                        fileService.onFileConfigChanged(moduleId, file)
                    }
                }
            }
        }
    }

    /**
     * Conditions change first. The follow-up checkUpdate can still be refused by the two-minute
     * throttle, in which case no request is sent for the new conditions.
     */
    @Synchronized
    fun notifyConditionDimenChanged(conditionDimen: Int) {
        dataSourceManager.changeConditions(conditionDimen)
        checkUpdate()
    }

    override fun checkUpdate(): Boolean {
        return isMinCheckUpdateInterval().also {
            if (it) innerForceUpdate()
        }
    }

    private fun print(message: Any, tag: String = "CloudConfig") {
        logger.d("$tag($productId)", message.toString())
    }

    /**
     * Requests an update only if the 90-second gateway window has passed and newVersion is
     * strictly greater than the local product version. Example: local 7 and a push of 7 does
     * nothing; a push of 8 updates the default module set.
     */
    @Synchronized
    fun notifyProductUpdated(newVersion: Int) {
        print("notify Update :productId $productId, new version $newVersion")
        if (!isMinGatewayRequestInterval()) return
        if (newVersion > dataSourceManager.productVersion()) {
            innerForceUpdate()
        }
    }

    /**
     * Returns a single-entry map from the product id string to the version string, for example
     * {"123" to "8"}.
     */
    fun productVersion(): Map<String, String> {
        return mapOf(productId.toString() to dataSourceManager.productVersion().toString()).also {
            print("current version is $it")
        }
    }

    fun conditions() = dataSourceManager.matchConditionsMap()

    fun preloadIfConfigUseless(moduleId: Long) {
        dataSourceManager.databaseMd5(context, moduleId)
    }

    /**
     * Searches the adapter chain from the first factory.
     */
    fun entityAdapter(returnType: Type, annotations: Array<Annotation>) =
        nextEntityAdapter(null, returnType, annotations)

    fun fileService(): FileServiceImpl = fileService

    internal fun <T : Any?> newEntityConverter(
        type: Type,
        annotations: Array<Annotation>
    ): EntityConverter<CoreEntity, T> =
        entityConverterFactory.entityConverter<CoreEntity, T>(type, annotations, this)

    /**
     * Reuses the observable for md if one exists. A newly created one emits "" to a subscriber
     * only when the module's provider exists and hasInit is true.
     */
    internal fun observable(md: MethodData): Observable<*> =
        methodObservableMap[md] ?: Observable.create(object : OnSubscribe<Any> {
            override fun call(subscriber: (Any) -> Unit) {
                modulesCache[md.moduleId]?.apply {
                    if (hasInit()) subscriber("")
                }
            }
        }).also {
            methodObservableMap[md] = it
        }

    /**
     * For a configType of 2 whose cached provider is not file-backed, the provider for moduleId is
     * rebuilt with version argument 2. The async flag is true so the cache is bypassed.
     */
    override fun onConfigItemLoaded(configItem: UpdateConfigItem, moduleId: Long, version: Int, configName: String) {
        if (configItem.configType == 2 && modulesCache[configItem.id] !is EntityFileProvider) {
            newEntityProvider(moduleId, 2, true)
        }
        // Tells the module's current provider about the new version and config name.
        modulesCache[moduleId]?.onModuleChanged(moduleId, version, configName)
        // ConcurrentHashMap allows removal during forEach. Each pending load observable whose
        // service maps to this module gets a fresh proxy once and is then dropped.
        serviceObservableMap.forEach { (serviceClass, observable) ->
            moduleInfo(serviceClass).apply {
                if (first == moduleId) {
                    @Suppress("UNCHECKED_CAST")
                    val data = newProxy(serviceClass as Class<Any>)
                    @Suppress("UNCHECKED_CAST")
                    (observable as Observable<Any>)(data)
                    serviceObservableMap.remove(serviceClass)
                }
            }
        }
        // Method observables for this module stay registered while emitting "" returns true and
        // are removed when it returns false.
        methodObservableMap.forEach {
            @Suppress("UNCHECKED_CAST")
            if (moduleId == it.key.moduleId
                && !(it.value as Observable<Any>)("")
            ) {
                methodObservableMap.remove(it.key)
            }
        }
    }

    /**
     * The synchronized public entry that also runs and clears the listeners. The private variant
     * with isSyncInit true only clears the flag.
     */
    @Synchronized
    override fun onInitialized() = onInitialized(false)

    private fun onInitialized(isSyncInit: Boolean) {
        isInitializing = false
        if (isSyncInit) return
        onInitializeListener.forEach { it() }
        onInitializeListener.clear()
    }

    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        exceptionHandler.forEach { it.onUnexpectedException(msg, throwable) }
    }

    /**
     * Forwards to every registered handler, inserting the fixed id 20246 before the category.
     */
    override fun recordCustomEvent(context: Context, categoryId: String, eventId: String, map: Map<String, String>) {
        statisticHandler.forEach { it.recordCustomEvent(context, 20246, categoryId, eventId, map) }
    }

    /**
     * Does nothing for null or ModuleParser.DEFAULT.
     */
    fun registerModuleParser(moduleParser: ModuleParser? = null, vararg clazz: Class<*>) {
        if (moduleParser != null && moduleParser != ModuleParser.DEFAULT) {
            moduleParserFactory.registerModuleParser(moduleParser, *clazz)
        }
    }

    class Builder internal constructor() {
        private var apiEnv = Env.RELEASE
        private var logLevel = LogLevel.LEVEL_WARNING
        private var areaCode = AreaCode.CN
        private var productId = -1L
        private var configDir: String = ""
        private var configUpdateUrl: String = ""
        private var dataProviderFactory: EntityProvider.Factory<*> = EntityProvider.DEFALUT
        private var entityConverterFactory: EntityConverter.Factory = EntityConverterImpl.DEFAULT
        private var entityAdaptFactories: List<EntityAdapter.Factory> = ArrayList()
        private var statisticHandler: StatisticHandler? = null
        private var statisticRatio = 1
        private var exceptionHandler: ExceptionHandler? = null
        private var httpClient: ICloudHttpClient = ICloudHttpClient.DEFAULT
        private var logHooker: Logger.ILogHook? = null
        private var defaultModule: Array<out Class<*>>? = null
        private var moduleParser: ModuleParser = ModuleParser.DEFAULT
        private var apkBuildInfo = ApkBuildInfo()

        /**
         * Added in init, so this factory always comes first and nextEntityAdapter tries it before
         * any factory added through addAdapterFactory.
         */
        init {
            entityAdaptFactories += EntitiesAdapterImpl.FACTORY
        }

        fun debug() = apiEnv(Env.TEST)

        /**
         * A debug env raises the log level to verbose. A logLevel call made afterwards still
         * overrides it, so call order matters.
         */
        fun apiEnv(env: Env) = this.apply {
            apiEnv = env
            //确保调试模式默认输出所有日志
            if (isDebug(env)) logLevel(LogLevel.LEVEL_VERBOSE)
        }

        fun logHook(hook: Logger.ILogHook) = this.apply {
            logHooker = hook
        }

        fun logLevel(logLevel: LogLevel) = this.apply {
            this.logLevel = logLevel
        }

        fun setHttpClient(client: ICloudHttpClient) = this.apply { this.httpClient = client }

        fun areaCode(areaCode: AreaCode) = this.apply {
            this.areaCode = areaCode
        }

        fun productId(productId: Long) = this.apply {
            this.productId = productId
        }

        fun configDir(dir: String) = this.apply {
            this.configDir = dir
        }

        fun configUpdateUrl(url: String) = this.apply {
            this.configUpdateUrl = url
        }

        fun entityProviderFactory(factory: EntityProvider.Factory<*>) = this.apply {
            Objects.requireNonNull(factory, "ensure you have set correct entityProvider.Factory")
            this.dataProviderFactory = factory
        }

        fun convertFactory(factory: EntityConverter.Factory) = this.apply {
            this.entityConverterFactory = factory
        }

        fun addAdapterFactory(factory: EntityAdapter.Factory) = this.apply {
            this.entityAdaptFactories += factory
        }

        fun exceptionHandler(exceptionHandler: ExceptionHandler) = this.apply {
            this.exceptionHandler = exceptionHandler
        }

        /**
         * This assignment compiles only because this interface type is a subtype of the api
         * ExceptionHandler stored in the field.
         */
        fun exceptionHandler(exceptionHandler: com.heytap.baselib.cloudctrl.`interface`.ExceptionHandler) = this.apply {
            this.exceptionHandler = exceptionHandler
        }

        @JvmOverloads
        fun statisticHandler(statisticHandler: StatisticHandler, ratio: Int = 1) = this.apply {
            this.statisticHandler = statisticHandler
            // Clamps the ratio to 1..100: 0 becomes 1 and 250 becomes 100. Only one handler is
            // kept, so a second call replaces the first.
            this.statisticRatio = minOf(maxOf(1, ratio), 100)
        }

        @JvmOverloads
        fun statisticHandler(
            statisticHandler: com.heytap.baselib.cloudctrl.`interface`.StatisticHandler,
            ratio: Int = 1
        ) = this.apply {
            this.statisticHandler = statisticHandler
            this.statisticRatio = minOf(maxOf(1, ratio), 100)
        }

        /**
         * productId defaults to -1, so it must be set. An empty update URL is replaced by the one
         * for the env and area code. productId is written into apkBuildInfo before the lookup, so
         * it is part of the ccMap key.
         */
        @Throws(IllegalArgumentException::class)
        fun build(context: Context): CloudConfigCtrl {
            if (productId < 0) throw IllegalArgumentException("ensure you have set correct product id before use configs!")
            if (configUpdateUrl.isEmpty()) configUpdateUrl = cloudConfigUrl(
                isDebug(apiEnv), areaCode
            )
            apkBuildInfo.productId = productId
            // For a live instance under the same key, setting mismatches are only logged and the
            // existing settings stay. Handlers, the log hook and the parser are merged in, default
            // modules are preloaded, and the existing instance is returned.
            ccMap[apkBuildInfo]?.get()?.also { existInstance ->
                if (apiEnv != existInstance.apiEnv) existInstance.error(
                    "you have set different apiEnv with same cloudInstance[$productId]," +
                            " current env is ${existInstance.apiEnv}"
                )
                if (httpClient != existInstance.httpClient) existInstance.error(
                    "you have set different httpClient with same cloudInstance[$productId]," +
                            " current httpClient is ${existInstance.httpClient}"
                )
                if (dataProviderFactory != existInstance.providerFactory) existInstance.error(
                    "you have set different dataProviderFactory with same cloudInstance[$productId].."
                )
                if (entityConverterFactory != existInstance.entityConverterFactory) existInstance.error(
                    "you have set different entityConverterFactory with same cloudInstance[$productId].."
                )
                if (entityAdaptFactories != existInstance.adapterFactories) existInstance.error(
                    "you have set different entityAdaptFactories with same cloudInstance[$productId].."
                )
                logHooker?.apply { existInstance.logger.setLogHook(this) }
                statisticHandler?.apply {
                    if (!existInstance.statisticHandler.contains(this)) existInstance.statisticHandler.add(this)
                }
                exceptionHandler?.apply {
                    if (!existInstance.exceptionHandler.contains(this)) existInstance.exceptionHandler.add(this)
                }
                // The parser is registered only when default modules are set and non-empty.
                if (moduleParser != ModuleParser.DEFAULT) {
                    defaultModule?.takeIf { it.isNotEmpty() }?.apply {
                        existInstance.moduleParserFactory.registerModuleParser(moduleParser, *this)
                    }
                }
                defaultModule?.apply {
                    forEach {
                        existInstance.preloadIfConfigUseless(existInstance.moduleParserFactory.moduleInfo(it).first)
                    }
                }
                return existInstance
            }
            // New instances always hold the application context.
            return CloudConfigCtrl(context.applicationContext, apiEnv, Logger(
                logLevel, "TapHttp.CloudConfig").apply {
                logHooker?.apply {
                    setLogHook(this)
                }
            },
                statisticHandler?.let { mutableListOf(it) } ?: ArrayList(),
                statisticRatio,
                exceptionHandler?.let { mutableListOf(it) } ?: ArrayList(),
                httpClient, dataProviderFactory, entityConverterFactory, entityAdaptFactories,
                defaultModule?.toList() ?: ArrayList(),
                ModuleParserFactory().also {
                    if (moduleParser != ModuleParser.DEFAULT) {
                        // A non-default parser can only be set through defaultConfigs or
                        // defaultModule, which also set defaultModule, so it is non-null here.
                        it.registerModuleParser(moduleParser, *defaultModule!!)
                    }
                },
                productId, configDir, configUpdateUrl,
                apkBuildInfo.buildCustomParams(context)
            ).also { ccMap[apkBuildInfo] = WeakReference(it) }
        }

        /**
         * Forwards to the array overload with a null parser, which keeps the current parser.
         */
        fun defaultConfigs(vararg clazz: Class<*>) = defaultConfigs(clazz)

        fun defaultModule(vararg clazz: Class<*>) = defaultModule(clazz)

        fun defaultConfigs(clazz: Array<out Class<*>>, moduleParser: ModuleParser? = null) =
            this.apply {
                defaultModule = clazz
                moduleParser?.apply {
                    this@Builder.moduleParser = moduleParser
                }
            }

        fun defaultModule(
            clazz: Array<out Class<*>>,
            moduleParser: com.heytap.baselib.cloudctrl.`interface`.ModuleParser? = null
        ) =
            this.apply {
                defaultModule = clazz
                moduleParser?.apply {
                    this@Builder.moduleParser = moduleParser
                }
            }

        fun setBuildInfo(params: ApkBuildInfo) = this.apply {
            apkBuildInfo = params
        }

        /**
         * Region is trimmed and upper-cased. adg is reduced modulo 100000 to five digits, for
         * example 1234567 becomes 34567.
         */
        private fun ApkBuildInfo.buildCustomParams(context: Context): MatchConditions {
            val deviceInfo = DeviceInfo(context)
            return MatchConditions(
                processName = ProcessProperties.getProcessName(context) ?: "",
                apkName = deviceInfo.packageName,
                apkVersion = deviceInfo.versionCode,
                romVersion = deviceInfo.romVersion,
                buildNo = buildNo,
                region = region.trim().toUpperCase(),
                channel = channelId,
                adg = adg % 100000, //adg:00000 - 99999
                customParams = customParams
            )
        }
    }

    /**
     * Both intervals are in milliseconds. ccMap is shared by every builder in the process, and
     * equality of ApkBuildInfo decides whether an instance is reused.
     */
    companion object {
        const val MIN_UPDATE_INTERVAL = 2 * 60 * 1000
        const val MIN_REQUEST_INTERVAL_GATEWAY = 90 * 1000
        internal val ccMap: MutableMap<ApkBuildInfo, WeakReference<CloudConfigCtrl>> by lazy {
            LinkedHashMap<ApkBuildInfo, WeakReference<CloudConfigCtrl>>()
        }
    }
}
