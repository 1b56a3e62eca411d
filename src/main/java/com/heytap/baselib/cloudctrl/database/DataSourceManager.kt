/*
 * Keeps one product's cloud-config modules on local storage in step with a remote update service.
 * A check starts at checkUpdate or databaseMd5: a list of module ids with their stored versions
 * goes through CheckUpdateRequest on the io scheduler, and the response drives downloads,
 * unpacking, version bookkeeping and deletions in loadAllUpdateSource. Module versions and the
 * product's max version live in the controller's shared preferences, keyed by the id string and by
 * paramsMd5. configList is filled by validateLocalModule and by downloads, so modules not yet
 * recorded there are requested with version 0. Completion is reported through
 * controller.onInitialized from several response paths.
 */
package com.heytap.baselib.cloudctrl.database

import android.content.Context

import com.heytap.baselib.cloudctrl.bean.CheckUpdateConfigItem
import com.heytap.baselib.cloudctrl.bean.UpdateConfigItem
import com.heytap.baselib.cloudctrl.device.MatchConditions
import com.heytap.baselib.cloudctrl.observable.Observable
import com.heytap.baselib.cloudctrl.observable.Scheduler
import com.heytap.baselib.cloudctrl.request.CheckUpdateRequest
import com.heytap.baselib.cloudctrl.stat.TaskStat
import com.heytap.env.TestEnv

import java.io.File
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Built only through create; every collaborator (preferences, root directory, http client, logger)
 * is reached through controller.
 */
class DataSourceManager private constructor(
    internal val controller: ICloudConfigCtrl,
    /**
     * 产品ID
     */
    private val productId: Long,
    /**
     * 采样率
     */
    private val sampleRatio: Int = 0,
    /**
     * 升级请求地址
     */
    private val updateUrl: String = "",
    /**
     * 匹配条件
     */
    private val matchConditions: MatchConditions
) {

    companion object {
        /**
         * Plain forwarding factory; configUpdateUrl becomes updateUrl, the address
         * CheckUpdateRequest posts to.
         */
        internal fun create(
            controller: ICloudConfigCtrl,
            productId: Long,
            sampleRatio: Int = 0,
            configUpdateUrl: String,
            matchConditions: MatchConditions
        ): DataSourceManager {
            return DataSourceManager(
                controller, productId, sampleRatio, configUpdateUrl,
                matchConditions
            )
        }
    }

    /**
     * Shared by print and handed to each CheckUpdateRequest.
     */
    private val logger = controller.logger()

    /**
     * status
     */
    private var isInitializing: Boolean = true

    /**
     * Starts at 0 and is changed only by changeConditions; each request passes it to
     * matchConditions.requestConditions.
     */
    private var dimen = 0
    /**
     * Ids of modules known locally, guarded by no lock. validateLocalModule and each download
     * attempt add to it, a negative server version removes from it, and destroy clears it.
     */
    private val configList = mutableListOf<Long>()
    /**
     * Product id, a dash, then a digest of matchConditions. It is the preferences key for the
     * product max version and the suffix given to the unpack tasks and matchModule.
     */
    internal val paramsMd5 = productId.toString() + "-" + genMD5(matchConditions)
    /**
     * Ids whose download has started and whose loaded callback has not yet run; read and written
     * only under lock.
     */
    private val loadingList = mutableListOf<Long>()
    /**
     * Zero-length array used only as a monitor for loadingList.
     */
    private val lock = ByteArray(0)
    /**
     * Ids sent in a request whose response has not arrived yet; doCheckUpdate skips them so the
     * same module is not requested twice at once.
     */
    private val isCheckingModuleList = CopyOnWriteArraySet<Long>()
    /**
     * Local names that matched this product but not paramsMd5; clearOtherConditionsConfig deletes
     * them once their id reaches configList.
     */
    private val otherConditionModule: MutableList<String> = mutableListOf()

    /**
     * Called with the response item list, only when the controller is debuggable.
     */
    private var checkUpdateResultListener: ((List<UpdateConfigItem>) -> (Unit))? = null

    /**
     * Registered as the LogicDispatcher idle callback before downloads start. When run it notifies
     * the controller and unregisters itself, so it fires once per registration; lazy keeps one
     * instance, so removeCallback(this) removes the same object that setIdleCallback added.
     */
    private val onLogicTaskFinished: Runnable by lazy {
        object : Runnable {
            override fun run() {
                controller.onInitialized()
                LogicDispatcher.getInstance().removeCallback(this)
                print("> initialize work has done! ", "CloudController")
            }
        }
    }

    /**
     * Receives each module's unpack result as (item, produced name). Only names that matchModule
     * accepts for paramsMd5 update preferences and notify the controller; the success log is
     * written either way.
     */
    private val callback: Callback<Pair<UpdateConfigItem, String>> by lazy {
        object : Callback<Pair<UpdateConfigItem, String>> {
            override fun onResult(result: Result<Pair<UpdateConfigItem, String>>) {
                val dbName = result.data.second
                if (matchModule(dbName, paramsMd5)) {
                    val (configId, configVersion) = parseDBName(dbName)

                    // Stores the version under the id string, which configVersion reads back, so
                    // the next check reports this version and the server does not send the same
                    // one again.
                    controller.spConfig().edit()
                        .putInt(configId.toString(), configVersion)
                        .apply()

                    callConfigItemLoaded(
                        result.data.first,
                        configId,
                        configVersion,
                        dbName
                    )
                }
                print("succ load database target file is : $dbName", "DataSourceManager")
            }

            override fun onFailure(t: Throwable) {
                print("on database unzip failure: $t", "Failed")
            }
        }
    }

    /**
     * Max version from the latest successful response that carried one; 0 until then.
     */
    private var productMaxVersion: Int = 0

    /**
     * Notifies the controller first, then drops the id from loadingList under lock. Once the last
     * pending id is gone and the stored product version is still below productMaxVersion,
     * initialization is reported. productMaxVersion is assigned in doCheckUpdate only after
     * loadAllUpdateSource returns, so during a batch this compares against the value from an
     * earlier response (0 on the first).
     */
    private fun callConfigItemLoaded(
        item: UpdateConfigItem,
        configId: Long,
        version: Int,
        fileName: String
    ) {
        controller.onConfigItemLoaded(item, configId, version, fileName)
        synchronized(lock) {
            print("config list is $loadingList, and productVersion is $productMaxVersion", "CloudController")
            if (loadingList.contains(configId)) {
                loadingList.remove(configId)
            }
            if (loadingList.isEmpty() && productVersion() < productMaxVersion) {
                controller.onInitialized()
            }
        }
    }

    /**
     * Filtering into a separate list first means otherConditionModule is not changed while its own
     * filter is iterating it.
     */
    private fun clearOtherConditionsConfig(context: Context) {
        val waitToDelete = otherConditionModule.filter {
            val (configId, _) = parseDBName(it)
            configList.contains(configId)
        }

        waitToDelete.forEach {
            print("delete other conditions data source: $it", "DataSource")
            deleteFileOrDatabase(context, it, type(it))
            otherConditionModule.remove(it)
        }
    }

    /**
     * 删除目标文件
     */
    private fun deleteFileOrDatabase(context: Context, fileName: String, fileType: Int): Boolean {
        // Type 2 is a plain file under rootDir and type 1 is an app database (see type()). Returns
        // whether something was deleted: a missing database or an unknown type gives false.
        return when (fileType) {
            2 -> {
                File(controller.rootDir(), fileName).run {
                    print("delete old data file: $this", "DataSource")
                    delete()
                }
            }
            1 -> {
                context.getDatabasePath(fileName).let {
                    if (it.exists()) {
                        print("delete old data source: $fileName", "DataSource")
                        context.deleteDatabase(fileName)
                    } else false
                }
            }
            else -> {
                print("no match type", "DataSource")
                false
            }
        }
    }

    /**
     * The filter and the add both happen under the set's monitor, so two callers cannot claim the
     * same id. Example: pending {5}, list [5, 7] sends only 7 and the pending set becomes {5, 7}.
     * If every id is pending, it returns without a request.
     */
    private fun doCheckUpdate(context: Context, list: List<CheckUpdateConfigItem>) {
        // 若本次请求的模块已经在更新队列中，则不处理
        try {
            val checkModuleList = mutableListOf<CheckUpdateConfigItem>()
            synchronized(isCheckingModuleList) {
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (!isCheckingModuleList.contains(next.id)) {
                        checkModuleList.add(next)
                    }
                }

                if (checkModuleList.isEmpty()) {
                    return
                }

                isCheckingModuleList.addAll(checkModuleList.map { it.id }
                    as MutableCollection<out Long>)
            }

            print("will $checkModuleList", "DataSourceManager")

            // The response is handled on the io scheduler. The ids are released first, so later
            // checks may resubmit them whatever the outcome.
            CheckUpdateRequest(
                controller.httpClient(),
                logger,
                updateUrl,
                productId,
                checkModuleList, matchConditions.requestConditions(dimen)
            ).requestUpdateConfig()
                .subscribeOn(Scheduler.io())
                .subscribe { response ->
                    isCheckingModuleList.removeAll(checkModuleList.map { it.id }
                        as MutableCollection)
                    // Three outcomes: code 200 with items, code 200 with no items, or any other
                    // code or a null response.
                    if (response?.error_code == 200 && !response.item_list.isNullOrEmpty()) {

                        // Items are acted on only when the server also reports a positive max
                        // version; otherwise initialization is declared done without loading.
                        if ((response.product_max_version ?: 0) > 0) {

                            // 设置任务空闲回调
                            LogicDispatcher.getInstance().setIdleCallback(onLogicTaskFinished)

                            // 拉取新配置
                            if (loadAllUpdateSource(context, response.item_list)) {
                                // The product version is stored only when no attempted download
                                // failed, so a partial load leaves the previously stored product
                                // version in place.
                                response.product_max_version?.let {
                                    productMaxVersion = it
                                    updateProductVersion()
                                }
                            }

                            // Runs after loading, so ids downloaded in this batch already count as
                            // present when stale non-matching copies are removed.
                            clearOtherConditionsConfig(context)
                        } else {
                            print(
                                "unavailable checkUpdate Request, maxVersion is 0",
                                "Request"
                            )
                            controller.onInitialized()
                        }

                        // 调试模式，通知回调结果
                        if (controller.debuggable()) {
                            checkUpdateResultListener?.invoke(response.item_list)
                        }
                    } else {
                        if (response?.error_code == 200) {
                            print(
                                "config update list is empty, need not to pull new configs",
                                "Request"
                            )
                            // An empty update list still records the server's max version.
                            response.product_max_version?.let {
                                productMaxVersion = it
                                updateProductVersion()
                            }
                        } else {
                            print(
                                "request failed, errorCode is ${response?.error_code}. please check network , request params or server response",
                                "Request"
                            )
                            controller.onInitialized()
                        }
                    }
                    // Set after every response branch.
                    isInitializing = false
                }
        } catch (e: Exception) {
            // Covers failures while building and subscribing to the request; they are logged and
            // passed to the controller.
            print("checkUpdateRequest failed, reason is $e", "Request")
            controller.onUnexpectedException(e.message ?: "", e)
        }
    }

    /**
     * 解析云控配置列表
     */
    private fun loadAllUpdateSource(context: Context, list: List<UpdateConfigItem>): Boolean {
        // Turns false only when an attempted download fails; skipped, cached and deleted items do
        // not affect it.
        var isAllLoaded = true
        for (updateConfigItem in list) {
            // 配置进行下载
            val version = updateConfigItem.version ?: continue

            // A null version was already skipped by the continue above; version 0 is skipped here
            // too.
            if (version == 0) {
                continue
            } else {
                // Asserted non-null for any nonzero version.
                val configId = updateConfigItem.id!!
                // Downloads when the id is unknown or its stored version is lower. Example: stored
                // 3 and server 4 starts a download; server 3 only logs that it is cached.
                if (version > 0) {
                    // 1、若列表已存在，并且版本号相同，则不处理
                    if (!configList.contains(configId) ||
                        configVersion(configId) < version
                    ) {
                        print("start download ConfigItem: $updateConfigItem", "Load")

                        // 2、若版本号不相同，发起拉取请求
                        // 标识配置正在加载中
                        synchronized(lock) {
                            // Added before the download so callConfigItemLoaded can tell when the
                            // last pending module of the batch has finished.
                            loadingList.add(configId)
                        }

                        // 统计模块
                        val stat = TaskStat.newStat(
                            sampleRatio,
                            updateConfigItem.id.toString(),
                            updateConfigItem.version,
                            matchConditions.package_name,
                            matchConditions.toMap(),
                            controller
                        )

                        // The download task's last argument depends on controller.debuggable():
                        // the TestEnv value in debug builds, the fixed string literal otherwise.
                        try {
                            // 拉取配置数据
                            val source = NetSourceDownCloudTask(
                                controller.rootDir(),
                                controller.httpClient(),
                                stat,
                                updateConfigItem,
                                if (controller.debuggable()) TestEnv.cloudConfigSignatureKey()
                                else "3059301306072a8648ce3d020106082a8648ce3d0301070342000458cb8f2f16eb356643b9bc7b7251091dc62d40bebe6daedc0572f93faaeeaa30d0972756dae4e181a450e195e3c41aecdafdcb9bfef9739427edeb5eec8d39da"
                            ).execute()

                            // configType 2 is unpacked as a file into rootDir and any other type
                            // as a database. Both tasks get paramsMd5, and the name they return
                            // goes to the callback.
                            if (source.isDataValid()) {
                                // 解密解压数据源
                                val dbName = if (updateConfigItem.configType == 2) {
                                    print("unzip ConfigItem and copy to file dir: $source", "Down")
                                    FileHandleCloudTask(
                                        controller.rootDir(),
                                        source,
                                        stat,
                                        paramsMd5
                                    ).execute()
                                } else {
                                    print(
                                        "unzip ConfigItem and copy to database dir: $source",
                                        "Down"
                                    )
                                    DatabaseHandleCloudTask(context, source, stat, paramsMd5).execute()
                                }

                                // 回调
                                callback.onResult(Result(Pair(updateConfigItem, dbName)))
                            } else {
                                // Invalid data counts as a failed module for the batch result.
                                callback.onFailure(
                                    RuntimeException(
                                        "exception throw when download target configItem.. $updateConfigItem"
                                    )
                                )
                                isAllLoaded = false
                            }
                        } catch (e: Throwable) {
                            callback.onFailure(
                                RuntimeException(
                                    "exception throw when download target configItem..$updateConfigItem, message-> $e"
                                )
                            )
                            // Any throwable in download or unpack is reported to the controller
                            // and counted as a failure.
                            controller.onUnexpectedException(e.message ?: "", e)
                            isAllLoaded = false
                        } finally {
                            // The stat event is recorded in finally, after success or failure
                            // alike. After the try, the id is added to configList even when its
                            // download failed.
                            stat?.apply {
                                controller.recordCustomEvent(
                                    context,
                                    "10010",
                                    "10011",
                                    toMap(context)
                                )
                            }
                        }

                        // 记录
                        configList.add(configId)
                    } else {
                        // Same or newer version already recorded, so nothing is fetched.
                        print("local configItem has already cached $updateConfigItem", "Load")
                    }
                    // 3、若在云控请求中，已被置为不可用，则执行删数据源
                } else if (version < 0) {
                    // if configItem not in local configList, ignore this
                    if (configList.contains(configId)) {
                        // A negative version withdraws a module. Its local copy is found by
                        // rebuilding the name from the id, the stored version and paramsMd5: a
                        // database for type 1, otherwise a file under rootDir.
                        if (updateConfigItem.configType == 1) {
                            databaseName(
                                configId,
                                configVersion(configId),
                                paramsMd5
                            ).also {
                                context.deleteDatabase(it)
                                print("start delete local ConfigItem: $it", "Clean")
                            }
                        } else {
                            fileConfigName(
                                configId,
                                configVersion(configId),
                                paramsMd5
                            ).let {
                                val absoluteFile =
                                    controller.rootDir().toString() + File.separator + it
                                File(absoluteFile).delete()
                                print("start delete local ConfigItem: $it", "Clean")
                            }
                        }
                        // Dropping the preference entry and the id means later requests no longer
                        // report this module.
                        controller.spConfig().edit().remove(configId.toString()).apply()
                        configList.remove(configId)
                    } else {
                        // Withdrawn module that was never stored locally; only logged.
                        print("unavailable module was found $configId", "Clean")
                    }
                }
            }
        }
        // Read by doCheckUpdate to decide whether to store the new product version.
        return isAllLoaded
    }

    /**
     * Runs on the io scheduler. Every id in configList is sent with its stored version, then each
     * positive key not in configList is added with version 0. Example: configList [1] storing 3
     * and keyList [1, 2, -4] give [(1,3), (2,0)]. Known modules are always included, even when
     * absent from keyList.
     */
    private fun requestUpdateConfigs(context: Context, keyList: List<Long>) {
        Observable.just({ keyList })
            .observeOn(Scheduler.io())
            .map {
                val result = mutableListOf<CheckUpdateConfigItem>()

                val notExistConfigList = mutableListOf<Long>()

                // 第一步，当前已有模块全部请求
                configList.forEach { configId ->
                    result.add(CheckUpdateConfigItem(configId, configVersion(configId)))
                }

                // 第二步，如果期望请求的模块不在当前列表中，则创建对象，version设置为0
                keyList.filter { it > 0 }.forEach { notExistConfigList.add(it) }

                // Duplicate keys are not merged here; [2, 2] yields two (2, 0) entries.
                notExistConfigList.forEach { configId ->
                    if (!configList.contains(configId)) {
                        result.add(CheckUpdateConfigItem(configId, 0))
                    }
                }

                result
            }.subscribe {
                // doCheckUpdate then applies its own filter against modules already being checked.
                doCheckUpdate(context, it)
            }
    }

    /** 更新productVersionCode */
    private fun updateProductVersion() {
        // Stored under paramsMd5, the key productVersion reads.
        controller.spConfig().edit().putInt(paramsMd5, productMaxVersion).apply()
        print("update productVersion $paramsMd5-> $productMaxVersion", "DataSource")
    }

    /**
     * 请求更新，返回true表述当前需要拉取最新配置，false表示不需要拉取最新配置
     */
    fun checkUpdate(context: Context, keyList: List<Long>): Boolean {
        // An empty key list sends nothing and returns false.
        if (keyList.isEmpty()) {
            return false
        }

        print("start request update configs $keyList", "Request($productId)")

        // Asynchronous; true only means a request was started, not that anything will be
        // downloaded.
        requestUpdateConfigs(context, keyList)

        // 触发更新
        return true
    }

    /**
     * 获取数据库描述
     * 异步方式
     */
    internal fun databaseMd5(context: Context, configId: Long): String {
        // 当前缓存的模块处理后缀
        val tmp = paramsMd5

        // 若该模块不在当前缓存中，主动执行一次更新
        val version = configVersion(configId)
        // A stored version of 0 or less means the module is not present. A check is started unless
        // LogicDispatcher already runs logic tagged with the id string. The suffix is returned at
        // once, without waiting for that check.
        if (version <= 0) {
            val logicTag = configId.toString()
            val existRunningLogic = LogicDispatcher.getInstance().existRunningLogic(logicTag)

            if (!existRunningLogic) {
                val list = listOf(CheckUpdateConfigItem(configId, 0))
                // Calls doCheckUpdate directly, so the pending-id filter still prevents a
                // duplicate request.
                doCheckUpdate(context, list)
            }
        }

        // 返回数据库唯一编码
        return tmp
    }

    /**
     * Clears in-memory state only; preference entries and files on disk stay.
     */
    internal fun destroy() {
        configList.clear()
        loadingList.clear()
        isCheckingModuleList.clear()
    }

    /**
     * 根据本地配置，验证本地的数据文件，返回 {configId, configType} 映射
     */
    internal fun validateLocalModule(context: Context): Map<Long, Int> {
        print(
            "checkout local configFile and do merge when duplicated ... " +
                    "processName -> ${matchConditions.processName}, params: $paramsMd5",
            "DataSource"
        )

        // Per config id, the highest version seen in this scan and the type of the name that holds
        // it.
        val map = mutableMapOf<Long/*configId*/, Pair<Int/*configVersion*/, Int/*configType*/>>()

        try {
            // 获取配置管理目录下的所有文件
            val dbList: Array<String> = context.databaseList()
            // rootDir.list() can return null, which is turned into an empty array.
            val rootDir = controller.rootDir()
            val fileList: Array<String> = (if (rootDir.exists()) rootDir.list() else emptyArray())
                ?: emptyArray()

            // 合并所有的目录
            val configList = mutableListOf<String>()
            (fileList + dbList).toList().let {
                // With no files and no databases at all, it returns an empty map before touching
                // configList.
                if (it.isEmpty()) {
                    print("configList is null or empty", "DataSource")
                    return mutableMapOf()
                } else {
                    // 剔除不符合文件名规则、与其他cloudController无关的数据文件。
                    it.forEach { target ->
                        print(target)
                        // Keeps only names that matchProduct accepts for this product id and
                        // process name.
                        if (matchProduct(target, productId, matchConditions.processName)) {
                            configList.add(target)
                        }
                    }
                }
            }

            // Inside the try, configList names this local list of names; this.configList below is
            // the field.
            configList.forEach {
                // 过滤文件过程中，若该记录不是当前用户匹配的配置组合，需要另行处理下
                // 先参与全量列表比较
                if (matchModule(it, paramsMd5)) {
                    // 第一层校验 : 同名文件之间的校验对比
                    // 每个configId，存一个最新的version最新版本
                    val (configId, configVersion) = parseDBName(it)

                    // First name seen for an id: its version and type are recorded.
                    if (!map.containsKey(configId)) {
                        map[configId] = Pair(configVersion, type(it))
                    } else {
                        // A newer version replaces the recorded one, and the older name is rebuilt
                        // by cutting the version digits and extension off the current name.
                        // Example: current "abc7.fc" with (5, 2) recorded cuts 1 + 3 characters to
                        // "abc" and deletes "abc5.fc".
                        if (map[configId]!!.first < configVersion) {
                            // 以configName-productId为key，同一数据源的前后版本，遍历更新对应的version值，并清除老的保存文件
                            val extendName = if (map[configId]!!.second == 2) {
                                ".fc"
                            } else ""

                            val oldFileName = it.substring(
                                0,
                                it.length - configVersion.toString().length - extendName.length
                            )

                            val fileName = oldFileName + map[configId]!!.first + extendName

                            deleteFileOrDatabase(context, fileName, map[configId]!!.second)

                            map[configId] = Pair(configVersion, type(it))
                        } else {
                            // An older version is deleted under its own name; an equal version is
                            // left alone.
                            if (map[configId]!!.first != configVersion) {
                                // 两个键值对，相同值不同，说明废弃了老版本号的配置，需要清除操作
                                print("delete old data source: $it", "DataSource")
                                deleteFileOrDatabase(
                                    context,
                                    it,
                                    map[configId]!!.second
                                )
                            }
                        }
                    }

                    // 第二层校验，若同名文件中的configId未保存在sp中，需要保存进去
                    if (!this.configList.contains(configId)) {
                        // 记录本地文件
                        this.configList.add(configId)

                        // 记录configId对应的版本号
                        val sp = controller.spConfig()
                        // Runs only the first time an id is seen, so the first matching name's
                        // version is written when it is at least the stored one.
                        if (sp.getInt(configId.toString(), 0) <= configVersion) {
                            // 不存在，或者当前版本号比保存的老，则保存最新的version
                            sp.edit().putInt(configId.toString(), configVersion).apply()
                        }
                    }
                } else {
                    // fileName的格式，最后一个 - 后的串为md5，与传入参数的md5做比较，前一段为productId
                    otherConditionModule.add(it)
                }
            }
        } catch (e: Exception) {
            // Errors are reported to the controller, and whatever was collected so far is still
            // returned.
            controller.onUnexpectedException(e.message ?: "", e)
        }

        // Outside the try, configList refers to the field again.
        print("clean old cloud config and rest is $configList", "DataSource")

        // Maps every id in the field to the type recorded in this scan, or 1 (database) when the
        // scan found none for it.
        return configList.map { Pair(it, map[it]?.second ?: 1) }.toMap().toMutableMap()
    }

    /**
     * 0 when nothing is stored; several callers treat that as "not present".
     */
    private fun configVersion(configId: Long): Int {
        return controller.spConfig().getInt(configId.toString(), 0)
    }

    /**
     * The tag gets the product id appended, so logs from different products can be told apart.
     */
    private fun print(m: Any?, tag: String = "DataSourceManager") {
        logger.d("$tag($productId)", m.toString())
    }

    /**
     * Names ending in ".fc" are files (2); everything else is a database (1), matching
     * deleteFileOrDatabase.
     */
    private fun type(s: String): Int {
        return if (!s.endsWith(".fc")) 1
        else 2
    }

    /**
     * Only requests built after this call use the new value.
     */
    internal fun changeConditions(dimen: Int) {
        this.dimen = dimen
    }

    internal fun matchConditionsMap(): Map<String, String> {
        return matchConditions.toMap()
    }

    /**
     * 0 until updateProductVersion has stored a value.
     */
    fun productVersion(): Int {
        return controller.spConfig().getInt(paramsMd5, 0)
    }

    /**
     * The scan runs on Scheduler.executor, and callback is invoked on that executor's thread.
     */
    internal fun validateLocalConfigsAsync(context: Context, callback: (Map<Long, Int>) -> (Unit)) {
        Scheduler.executor().execute {
            callback(validateLocalModule(context))
        }
    }

}
