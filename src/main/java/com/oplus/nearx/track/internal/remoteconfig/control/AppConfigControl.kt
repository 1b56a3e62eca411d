/*
 * Keeps subscriptions to four remote config entries for one app: the main config, the flexible
 * config, an event ban list and event rules. Each entry uses a key built from appId. Each
 * subscribe method reads through the lazily built controller from BaseControl, sets a default
 * value, observes on the io scheduler and stores the returned handle in its own field. The parser
 * maps each entity class to its key at version 1, and the controller is built with that parser.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import com.heytap.nearx.cloudconfig.api.ConfigParser
import com.heytap.nearx.cloudconfig.observable.Disposable
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigFlexibleEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.utils.TrackLogProvider

/**
 * The product id is "compass_<appId>", with "_test" added in test mode, and random-time requests
 * are turned on only outside test mode. For example, appId 123 with isTest true gives
 * "compass_123_test" and no random-time requests.
 */
internal class AppConfigControl(private val appId: Long, isTest: Boolean) : BaseControl(appId, if (isTest) "compass_${appId}_test" else "compass_$appId", !isTest) {

    /**
     * Keys embed appId, so appId 123 reads "BUSINESS_123_CONFIG"; the parser below must return
     * these same strings.
     */
    private val configKey = "BUSINESS_${appId}_CONFIG"
    private val flexibleConfigKey = "BUSINESS_${appId}_CONFIG_FLEXIBLE"
    private val banListKey = "BUSINESS_${appId}_BanList_V3"
    private val eventRuleKey = "BUSINESS_${appId}_EventRule_V3"

    /**
     * A second call to a subscribe method overwrites the matching field, so only the latest handle
     * is kept.
     */
    private var configSubscription: Disposable? = null
    private var flexibleConfigSubscription: Disposable? = null
    private var banListSubscription: Disposable? = null
    private var eventRuleSubscription: Disposable? = null

    fun subscribeAppConfig(subscriber: (AppConfigEntity) -> Unit) {
        // Errors are only logged at info level and are not passed to the subscriber.
        configSubscription = control.from(configKey)
            .defaultValue(AppConfigEntity())
            .observable(AppConfigEntity::class.java)
            .subscribeOn(Scheduler.io())
            .subscribe(subscriber, { e ->
                TrackLogProvider.logger().i("AppConfigControl", "appConfig subscribe error: ${e.message}")
            })
    }

    fun subscribeAppFlexibleConfig(subscriber: (AppConfigFlexibleEntity) -> Unit) {
        flexibleConfigSubscription = control.from(flexibleConfigKey)
            .defaultValue(AppConfigFlexibleEntity())
            .observable(AppConfigFlexibleEntity::class.java)
            .subscribeOn(Scheduler.io())
            .subscribe(subscriber, { e ->
                TrackLogProvider.logger().i("AppConfigControl", "appFlexibleConfig subscribe error: ${e.message}")
            })
    }

    /**
     * The ban list is read as a list with an empty list as its default.
     */
    fun subscribeEventBlack(subscriber: (List<EventBlackEntity>) -> Unit) {
        banListSubscription = control.from(banListKey)
            .defaultValue(emptyList())
            .observableList(EventBlackEntity::class.java)
            .subscribeOn(Scheduler.io())
            .subscribe(subscriber, { e ->
                TrackLogProvider.logger().i("AppConfigControl", "blackEntity subscribe error: ${e.message}")
            })
    }

    /**
     * Unlike the other subscriptions, errors here go to the caller's callback instead of the log.
     */
    fun subscribeEventRule(subscriber: (List<EventRuleEntity>) -> Unit, error: (Throwable) -> Unit) {
        eventRuleSubscription = control.from(eventRuleKey)
            .defaultValue(emptyList())
            .observableList(EventRuleEntity::class.java)
            .subscribeOn(Scheduler.io())
            .subscribe(subscriber, error)
    }

    /**
     * Any class not listed gets an empty key with version 1.
     */
    override fun configParser(): ConfigParser =
        object : ConfigParser {
            override fun configInfo(service: Class<*>): Pair<String, Int> =
                when (service) {
                    EventRuleEntity::class.java -> Pair(eventRuleKey, 1)
                    AppConfigEntity::class.java -> Pair(configKey, 1)
                    AppConfigFlexibleEntity::class.java -> Pair(flexibleConfigKey, 1)
                    EventBlackEntity::class.java -> Pair(banListKey, 1)
                    else -> Pair("", 1)
                }
        }

    /**
     * These classes are registered as the controller's default configs.
     */
    override fun configClasses(): List<Class<*>> =
        listOf(
            EventRuleEntity::class.java,
            AppConfigEntity::class.java,
            EventBlackEntity::class.java
        )

    companion object {

    }
}
