package com.heytap.ipswitcher

import com.heytap.ipswitcher.config.HostConfigCache
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter

/**
 * Chooses among the IPs of a host: the host's strategy and each IP's weight come from its config,
 * which the cloud config of the product keeps up to date.
 */
class IPSwitcher private constructor() {

    /** The strategies of the hosts and the weights of their IPs. */
    interface IConfig {
        fun getStrategyByHost(host: String, refresh: Boolean): String

        fun ipWeight(ip: String): Int

        fun markIpFailed(ip: String)

        fun refreshStrategy(): Boolean
    }

    @Volatile
    var config: IConfig? = null
        private set

    /** Registers this switcher on the center, where the lookups of its requests find it. */
    fun addInterceptor(center: HeyCenter) {
        center.regComponent(IPSwitcher::class.java, this)
    }

    /** Takes the host config of the product (one per product id) and loads its strategies. */
    fun attach(cloudConfigCtrl: CloudConfigCtrl, center: HeyCenter, productId: String) {
        config = HostConfigCache[productId, center, cloudConfigCtrl].also { it.setCloudConfigCtrl() }
    }

    companion object {
        @JvmStatic
        fun create(): IPSwitcher = IPSwitcher()
    }
}
