/*
 * Reads cached address info for a host, keyed by host, carrier name and the config's aug value.
 * The companion holds one cache per process. It is created lazily under double-checked locking, so
 * every DnsIPServiceLogic shares it. Lookups check the in-memory entry for the key, and the DAO
 * query fills it.
 */
package com.heytap.httpdns.dnsList

import com.heytap.common.HeyUnionCache
import com.heytap.common.bean.DnsType
import com.heytap.common.iinterface.IDevice
import com.heytap.common.util.default
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.HttpDnsConfig
import java.util.concurrent.ExecutorService

class DnsIPServiceLogic(
    val dnsConfig: HttpDnsConfig,
    val deviceResource: DeviceResource,
    val database: HttpDnsDao
) {

    companion object {
        @Volatile
        private var SINGLE_CACHE: HeyUnionCache<AddressInfo>? = null

        fun getCacheInstance(executor: ExecutorService): HeyUnionCache<AddressInfo> {
            // Only the first caller's executor is used, and executors passed later are ignored.
            if (SINGLE_CACHE == null) {
                synchronized(DnsIPServiceLogic::class.java) {
                    if (SINGLE_CACHE == null) {
                        SINGLE_CACHE = with(HeyUnionCache.Companion)
                        { instance(executor) }
                    }
                }
            }
            return SINGLE_CACHE!!
        }
    }

    val cache: HeyUnionCache<AddressInfo> by lazy {
        getCacheInstance(deviceResource.ioExecutor)
    }
    private val deviceInfo: IDevice by lazy {
        deviceResource.deviceInfo
    }

    fun createCacheKey(host: String, carrier: String?): String {
        val aug = dnsConfig.aug()
        // For example, host "a.com", carrier "CM" and a blank aug give "a.comCM-1", while a null
        // carrier gives "a.comnull-1".
        val augSuffix = if (aug.isBlank()) "-1" else aug
        return host + carrier + augSuffix
    }

    fun getLocalAddressInfo(host: String): AddressInfo? {
        val carrier = deviceInfo.getCarrierName()
        val cacheKey = createCacheKey(host, carrier)
        val addressList = cache.database {
            // A null query result becomes an empty list, so firstOrNull below returns null.
            database.queryAddressInfoList(host, DnsType.TYPE_HTTP, carrier.default())?.let { listOf(it) } ?: listOf()
        }.saveInMem(cacheKey).get()
        return addressList.firstOrNull()
    }


}
