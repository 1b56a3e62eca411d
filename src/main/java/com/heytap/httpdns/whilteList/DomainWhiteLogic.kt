/*
 * Decides whether a host is on a domain white list and keeps that list up to date from a DNS
 * server. The list lives in three places: a database, one in-memory cache shared across instances,
 * and a pull time in shared preferences. One loader reads the database into the cache under a
 * single key. A network loader calls the server, stores any non-empty result with a new pull time,
 * and is registered under the same key. An atomic flag lets only one server fetch run at a time,
 * whether it comes from requestNetList or refreshWhiteList.
 */
package com.heytap.httpdns.whilteList

import com.heytap.common.HeyUnionCache
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.util.dateWithFormat
import com.heytap.common.util.default
import com.heytap.common.util.timeMillis
import com.heytap.httpdns.GlobalDnsEventDispatcher
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.dnsList.DnsIPServiceLogic
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.DnsServerRequest
import com.heytap.httpdns.serverHost.ServerConstants
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

class DomainWhiteLogic(
    val dnsEnv: EnvironmentVariant,
    val dnsConfig: HttpDnsConfig,
    val deviceResource: DeviceResource,
    val databaseHelper: HttpDnsDao,
    val dnsServiceClient: DnsServerClient,
    val statHelper: HttpStatHelper?
) {
    private val logger by lazy { deviceResource.logger }

    /**
     * Comes from getCacheInstance, so every instance shares one cache, built with the executor of
     * whichever instance asked first.
     */
    val cache: HeyUnionCache<DomainWhiteEntity> by lazy {
        getCacheInstance(deviceResource.ioExecutor)
    }

    /**
     * Set by compareAndSet at the start of a fetch and cleared after dnsServiceClient.call
     * returns; a caller that finds it set gets no result instead of waiting.
     */
    private val isRequestFlying: AtomicBoolean = AtomicBoolean(false)

    private val packageName by lazy {
        val iApkInfo = HeyCenter.getService(IApkInfo::class.java)
        iApkInfo?.packageName().default()
    }

    /**
     * check passes only a non-null, non-empty parsed list. parse first reports success or failure
     * to statHelper, then splits the body on commas and drops blank pieces; "a.com,,b.com" yields
     * entities for a.com and b.com.
     */
    private val whiteRequest by lazy {
        DnsServerRequest<List<DomainWhiteEntity>?>(
            ServerConstants.HttpDnsPath.DN_LIST,
            true,
            mutableMapOf("TAP-APP" to packageName)
        ).run {
            check {
                !(it.isNullOrEmpty())
            }
            parse {
                if (it?.success == true) reportDomainWhiteSuccess(path, "", it.msg) else reportDomainWhiteFail(
                    path,
                    "",
                    it?.msg
                )
                it?.bodyText?.split(",")?.filter {
                    it.isNotBlank()
                }?.map { DomainWhiteEntity(it) }
            }
        }
    }

    private val databaseLoader by lazy {
        cache.database {
            databaseHelper.whiteDomainList
        }.saveInMem(WHITE_DOMAIN_IN_CACHE_KEY)
    }

    private val requestNetList by lazy {
        cache.http {
            // While another fetch is running, this loader returns an empty list immediately.
            if (isRequestFlying.compareAndSet(false, true)) {
                logger.v(TAG, "send white list request.")
                val t = dnsServiceClient.call(whiteRequest)
                // Only a non-empty result overwrites the database and the pull time; a null or
                // empty reply leaves both as they were, so the data stays expired.
                t?.takeIf { it.isNotEmpty() }?.let {
                    databaseHelper.updateWhiteDomainList(it)
                    updateExpireTime()
                    logger.d(TAG, "get white list from net ,size is ${it.size},update time ${dateWithFormat()}")
                }

                isRequestFlying.set(false)
                return@http t ?: emptyList()
            } else {
                logger.v(TAG, "has already request white ..")
                return@http emptyList()
            }
        }.expireIf {
            isWhiteDomainDataExpire()
        }.saveInMem(WHITE_DOMAIN_IN_CACHE_KEY)
    }

    /**
     * Kotlin templates print null as "null", so host "a.com" with a null carrier and a blank appId
     * gives "a.comnull-1".
     */
    fun createCacheKey(host: String, carrierName: String?): String {
        val appId = dnsConfig.appId
        return "$host$carrierName${appId.takeIf { !it.isBlank() } ?: "-1"}"
    }

    /**
     * Shares this instance's lock with isWhiteDomainDataExpire; apply() writes to storage
     * asynchronously.
     */
    @Synchronized
    private fun updateExpireTime() {
        deviceResource.spConfig.edit().putLong(KEY_DN_LIST_PULL_TIME, timeMillis()).apply()
    }

    fun inDnList(host: String): Boolean {
        // A pull time of 0 means no list has ever been stored from the server.
        val lastTime = deviceResource.spConfig.getLong(KEY_DN_LIST_PULL_TIME, 0L)

        val currentHostList = databaseLoader.get()

        val fullList = currentHostList.asSequence().map { it.host }.toList()

        // Three cases. A hit with no pull time returns true and also starts an async fetch. A miss
        // returns false and starts a fetch when there is no pull time or the list is empty. Any
        // other miss returns false without a fetch. The async fetch never changes the answer of
        // the current call.
        return fullList.contains(host).run {
            if (this) {
                logger.d(TAG, "host:$host hit cache ,last update time is $lastTime")
                if (lastTime == 0L) {
                    requestNetList.async()
                }
            } else if (lastTime == 0L || fullList.isEmpty()) {
                logger.d(
                    TAG,
                    "host:$host not hit cache，local size is ${fullList.size},last update time is $lastTime and will send request "
                )
                requestNetList.async()
            } else {
                logger.d(TAG, "host:$host cache not hit ,last update time is $lastTime")
            }
            return@run this
        }
    }

    fun init() {
        // Blocks the calling thread on a network fetch when the stored list is empty or older than
        // seven days.
        if (databaseLoader.get().isEmpty() || isWhiteDomainDataExpire()) {
            requestNetList.get()
        }
    }

    /**
     * Reads the preference key "gslb_force_local_dns_" followed by the host; it is false when the
     * key is unset.
     */
    fun isForceLocalDns(host: String) =
        deviceResource.spConfig.getBoolean("gslb_force_local_dns_$host", false)

    // the white list expires seven days after the last pull
    @Synchronized
    fun isWhiteDomainDataExpire() =
        (timeMillis() - deviceResource.spConfig.getLong(
            KEY_DN_LIST_PULL_TIME,
            0L
        )) >= 604800000L

    /**
     * Fetches even if the data has not expired. Returns true only when a non-empty list was
     * stored. On success it updates the database, pull time and memory cache and notifies
     * listeners. It then clears latelyIp on each host's IP cache entries for the current carrier.
     * Returns false when another fetch is already in flight.
     */
    fun refreshWhiteList(): Boolean {
        var success = false
        if (isRequestFlying.compareAndSet(false, true)) {
            logger.d(TAG, "resend white list request.")
            val list = dnsServiceClient.call(whiteRequest)
            list?.run {
                logger.d(TAG, "refresh white list from net ,size is ${this.size},update time ${dateWithFormat()}")
                if (this.isNotEmpty()) {
                    databaseHelper.updateWhiteDomainList(this)
                    updateExpireTime()
                    cache.memory().put(WHITE_DOMAIN_IN_CACHE_KEY, this)
                    GlobalDnsEventDispatcher.notifyWhiteListChange(this.map { it.host })
                    forEach {
                        val ipEntityLogic = DnsIPServiceLogic.getCacheInstance(deviceResource.ioExecutor)
                        ipEntityLogic.memory().get(createCacheKey(it.host, deviceResource.deviceInfo.getCarrierName()))
                            .forEach { entity -> entity.latelyIp = null }
                    }
                    success = true
                }
            }
            isRequestFlying.set(false)

        }
        return success
    }


    /**
     * The memory list gets a new entity even if the host is already there, so saving a host twice
     * leaves two entries in it.
     */
    fun saveInWhiteList(host: String) {
        databaseHelper.addWhiteList(listOf(DomainWhiteEntity(host)))
        cache.memory().run {
            val mutableList = get(WHITE_DOMAIN_IN_CACHE_KEY).toMutableList()
            mutableList.add(DomainWhiteEntity(host))
            put(WHITE_DOMAIN_IN_CACHE_KEY, mutableList)
        }

    }

    /**
     * Seeds the database only when it is empty and no pull time exists; a null list is ignored.
     * Neither the memory cache nor the pull time changes, so inDnList still starts a fetch
     * afterwards.
     */
    fun setInnerWhiteList(list: List<String>?) {
        list?.run {
            val data = databaseHelper.whiteDomainList
            if (data.isEmpty() && deviceResource.spConfig.getLong(
                    KEY_DN_LIST_PULL_TIME,
                    0L
                ) == 0L
            ) {
                logger.d(TAG, "setInnerWhiteList:$this")
                databaseHelper.updateWhiteDomainList(map { DomainWhiteEntity(it) })
            }

        }
    }

    /**
     * The only difference from reportDomainWhiteSuccess is the false flag; both receive "" as
     * method from the request parser.
     */
    private fun reportDomainWhiteFail(path: String?, method: String?, msg: String?) {
        statHelper?.reportHttpDns(
            false,
            path,
            method,
            dnsEnv.region,
            deviceResource.deviceInfo.adg(),
            dnsConfig.appId,
            msg
        )
    }

    private fun reportDomainWhiteSuccess(path: String?, method: String?, msg: String?) {
        statHelper?.reportHttpDns(
            true,
            path,
            method,
            dnsEnv.region,
            deviceResource.deviceInfo.adg(),
            dnsConfig.appId,
            msg
        )
    }

    companion object {
        const val KEY_DN_LIST_PULL_TIME = "dn_list_pull_time"
        const val TAG = "WhiteDnsLogic"
        const val WHITE_DOMAIN_IN_CACHE_KEY = "white_domain_cache_key"

        @Volatile
        private var SINGLE_CACHE: HeyUnionCache<DomainWhiteEntity>? = null

        /**
         * The executor matters only on the first call; later callers get the existing cache
         * whatever executor they pass.
         */
        fun getCacheInstance(executor: ExecutorService): HeyUnionCache<DomainWhiteEntity> {
            if (SINGLE_CACHE == null) {
                synchronized(DomainWhiteLogic::class.java) {
                    if (SINGLE_CACHE == null) {
                        SINGLE_CACHE = HeyUnionCache.instance(executor)
                    }
                }
            }
            return SINGLE_CACHE!!
        }
    }
}
