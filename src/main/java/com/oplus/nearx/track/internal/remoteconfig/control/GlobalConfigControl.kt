/*
 * Subscribes to the shared global tracking config list. It always uses product id "50351" whatever
 * the appId, and random-time requests are off. Test mode only switches the config key to its
 * "_test" variant. The parser returns that one key at version 1 for every class, and the emitted
 * lists are delivered on the io scheduler.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import com.heytap.nearx.cloudconfig.api.ConfigParser
import com.heytap.nearx.cloudconfig.observable.Disposable
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.GlobalConfigEntity
import com.oplus.nearx.track.internal.utils.TrackLogProvider

class GlobalConfigControl(appId: Long, isTest: Boolean) :
    BaseControl(appId, "50351", false) {
    companion object {
    }

    /**
     * Repeated subscribe calls replace this handle.
     */
    private var subscription: Disposable? = null
    private val configKey = if (isTest) "TrackGlobalConfig3_test" else "TrackGlobalConfig3"

    override fun configParser(): ConfigParser = object : ConfigParser {
        override fun configInfo(service: Class<*>): Pair<String, Int> {
            return Pair(configKey, 1)
        }
    }

    override fun configClasses(): List<Class<*>> {
        return listOf(
            GlobalConfigEntity::class.java
        )
    }

    /**
     * An empty list is the default, and errors are only logged.
     */
    fun subscribeGlobalConfig(subscriber: (List<GlobalConfigEntity>) -> Unit) {
        subscription = control.from(configKey)
            .defaultValue(emptyList())
            .observableList(GlobalConfigEntity::class.java)
            .subscribeOn(Scheduler.io())
            .subscribe(subscriber, { e ->
                TrackLogProvider.logger().i("GlobalConfigControl", "subscribe error: ${e.message}")
            })
    }
}
