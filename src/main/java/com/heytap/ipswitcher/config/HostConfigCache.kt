/*
 * Hands out one HostConfigManager per product ID and holds each only through a weak reference, so
 * an instance nobody else keeps can be collected and is rebuilt on the next lookup.
 */
package com.heytap.ipswitcher.config

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal object HostConfigCache {

    // 使用缓存，一个产品ID 对应一个 HostConfigManager
    private val cache by lazy {
        ConcurrentHashMap<String, WeakReference<HostConfigManager>>()
    }

    internal operator fun get(
        productId: String,
        heyCenter: HeyCenter,
        cloudConfigCtrl: CloudConfigCtrl
    ): HostConfigManager {
        // Blank IDs such as "" or "  " throw IllegalArgumentException.
        require(productId.isNotBlank()) {
            "productId can not be blank!"
        }
        // A missing entry and a cleared reference both give null here. If the entry is still live,
        // the heyCenter and cloudConfigCtrl arguments are ignored.
        var hostConfig = cache[productId]?.get()
        if (hostConfig == null) {
            hostConfig = HostConfigManager(heyCenter, cloudConfigCtrl)
            cache[productId] = WeakReference(hostConfig)
        }
        return hostConfig
    }
}
