/*
 * Keeps a switching strategy for each host, loaded from cloud config, and a weight for each IP and
 * carrier that drops with every failure. setCloudConfigCtrl starts a one-time load on the IO
 * scheduler into domainMap, which getStrategyByHost reads, falling back to "default". A refresh
 * asked for before the map has data is only recorded in isSyncStrategy and replayed once the load
 * delivers a non-empty list.
 */
package com.heytap.ipswitcher.config

import com.heytap.common.Logger
import com.heytap.common.iinterface.IDevice
import com.heytap.common.util.default
import com.heytap.ipswitcher.IPSwitcher
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.heytap.nearx.taphttp.core.HeyCenter
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * hosts更新服务
 */
internal class HostConfigManager(val heyCenter: HeyCenter, val cloudConfigCtrl: CloudConfigCtrl) : IPSwitcher.IConfig {

    @Volatile
    private var hasInit: Boolean = false

    private val TAG = "HostConfigManager"
    private var domainMap: ConcurrentHashMap<String,String> = ConcurrentHashMap()

    /**
     * true - 需要同步更新hosts配置；
     */
    private var isSyncStrategy = false
    /**
     * Keys pair an IP with the device carrier name, so the same IP keeps a separate weight for
     * each carrier.
     */
    private val ipWeightMap = LinkedHashMap<Pair<String, String>, Float>()

    private val logger by lazy { heyCenter.logger }

    private val hostService by lazy {
        cloudConfigCtrl.create(HostService::class.java)
    }

    override fun getStrategyByHost(
        host: String,
        refresh: Boolean
    ): String {
        if (host.isBlank()) {
            return "default"
        }
        if (refresh) {
            refreshStrategy()
        }
        return domainMap[host] ?: "default"
    }

    override fun ipWeight(ip: String): Int {
        return (ipWeightMap[key(ip)] ?: 0f).toInt()
    }

    override fun markIpFailed(ip: String) {
        val key = key(ip)
        // Each failure subtracts 0.3. After two failures the weight is -0.6, which ipWeight
        // truncates to 0, and after four it is -1.2, read as -1.
        ipWeightMap[key] = (ipWeightMap[key] ?: 0f) - 0.3f
    }

    private fun key(ip: String) = ip to (heyCenter
        .getComponent(IDevice::class.java)?.getCarrierName().default())

    override fun refreshStrategy(): Boolean {
        // With nothing loaded yet, the update check is deferred. The flag makes the load callback
        // call this again, and false tells the caller nothing ran.
        if (domainMap.isEmpty()) {
            isSyncStrategy = true
            return false
        }
        logger.d(TAG, "sync local hosts ip strategy..")
        isSyncStrategy = false
        cloudConfigCtrl.checkUpdate()
        return true
    }

    fun clearStrategies() {
    }

    fun onProductVersionUpdated(version: Int) {
        cloudConfigCtrl.notifyProductUpdated(version)
    }

    fun productVersion(): Pair<String, Int> {
        return cloudConfigCtrl.productVersion()
    }

    fun setCloudConfigCtrl() {
        if (!hasInit) {
            synchronized(this) {
                // Double-checked with the volatile flag, so concurrent callers subscribe to the
                // load only once.
                if (hasInit) return else hasInit = true
            }
            logger.d(TAG, "load ip strategy configs from db..")
            hostService.getAllHostStrategyConfig()
                .observeOn(Scheduler.io()).subscribe { all ->
                    if (all.isNotEmpty()) {
                        all.forEach {
                            domainMap[it.host] = it.strategy
                        }
                        logger.i(TAG, "list of strategy is $domainMap")
                        if (isSyncStrategy) refreshStrategy()
                    }
                }
        }
    }

}
