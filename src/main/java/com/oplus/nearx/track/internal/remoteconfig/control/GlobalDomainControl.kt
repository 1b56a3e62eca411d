/*
 * Subscribes to the per-app domain host list, using the fixed product id "global-domain_1281" with
 * random-time requests off. The key embeds appId and gets a "_TEST" suffix in test mode; for
 * example, appId 123 in test mode gives "BUSINESS_123_DOMAIN_TEST". The parser answers every class
 * with that key at version 1.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import com.heytap.nearx.cloudconfig.AreaHostEntity
import com.heytap.nearx.cloudconfig.AreaHostService
import com.heytap.nearx.cloudconfig.api.ConfigParser
import com.heytap.nearx.cloudconfig.observable.Disposable
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.oplus.nearx.track.internal.utils.TrackLogProvider

class GlobalDomainControl(appId: Long, isTest: Boolean) :
    BaseControl(appId, "global-domain_1281", false) {

    companion object {

    }

    private var subscription: Disposable? = null
    private val domainKey = if (isTest) "BUSINESS_${appId}_DOMAIN_TEST" else "BUSINESS_${appId}_DOMAIN"

    override fun configParser(): ConfigParser = object : ConfigParser {
        override fun configInfo(service: Class<*>): Pair<String, Int> {
            return Pair(domainKey, 1)
        }
    }

    override fun configClasses(): List<Class<*>> {
        return listOf(
            AreaHostEntity::class.java
        )
    }

    fun subscribeDomains(subscriber: (List<AreaHostEntity>) -> Unit) {
        // Hosts come through an AreaHostService created for the domain key at version 1 rather
        // than from a plain list observable, and errors are only logged.
        subscription = control.create(AreaHostService::class.java, domainKey, 1)
            .observeHosts()
            .subscribeOn(Scheduler.io())
            .subscribe(subscriber, { e ->
                TrackLogProvider.logger().i("GlobalDomainControl", "subscribe error: ${e.message}")
            })
    }
}
