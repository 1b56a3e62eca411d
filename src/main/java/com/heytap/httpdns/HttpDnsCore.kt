/*
 * Wires the HTTP DNS parts together and serves the HttpDns calls. The constructor builds the
 * device resources, the server host manager, the client that calls DNS servers, the white list
 * logic and the address logic in that order, and they share dnsDb and the preferences. init must
 * run before use: it sets up the all-net logic, loads the servers, and loads the white list on the
 * calling thread or on the I/O executor. Connect and response results move a host's lately used
 * address, which combineLogic then puts first.
 */
package com.heytap.httpdns

import android.content.SharedPreferences
import com.heytap.common.bean.DnsType
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.iinterface.IDevice
import com.heytap.common.manager.DeviceInfo
import com.heytap.common.util.default
import com.heytap.httpdns.allnetHttpDns.AllnetDnsConfig
import com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsLogic
import com.heytap.httpdns.dns.DnsCombineLogic
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.dnsList.DnsIPServiceLogic
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.DnsServerHostGet
import com.heytap.httpdns.serverHost.DnsServerRequest
import com.heytap.httpdns.serverHost.ServerConstants
import com.heytap.httpdns.serverHost.ServerHostManager
import com.heytap.httpdns.whilteList.DomainWhiteLogic
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.trace.IAppTrace
import okhttp3.httpdns.IpInfo
import java.util.concurrent.ExecutorService

/**
 * HTTP DNS: the white list of hosts it serves, their unit sets and addresses, fetched from the
 * DNS servers that the server list names.
 */
class HttpDnsCore(
    private val heyCenter: HeyCenter,
    private val envVariant: EnvironmentVariant,
    private val moduleConfig: HttpDnsConfig,
    private val allNetDnsConfig: AllnetDnsConfig,
    private val dnsDb: HttpDnsDao,
    private val preference: SharedPreferences,
    appTrace: IAppTrace?,
    executor: ExecutorService?
) : HttpDns {

    private val logger = heyCenter.logger

    /**
     * Falls back to a DeviceInfo built here when HeyCenter has no IDevice component, and to
     * HeyCenter.IOExcPool when no executor was given.
     */
    private val deviceResource = DeviceResource(
        heyCenter.context,
        logger,
        preference,
        heyCenter.getComponent(IDevice::class.java) ?: DeviceInfo(heyCenter.context, logger),
        executor ?: HeyCenter.IOExcPool
    )

    private val statHelper = heyCenter.getComponent(HttpStatHelper::class.java)

    private val serverHostManager = ServerHostManager(envVariant, moduleConfig, deviceResource, dnsDb, statHelper)

    /**
     * Requests go to the environment's preset DNS host, or to the servers the server host manager
     * knows for it.
     */
    private val dnsServerClient = DnsServerClient(
        envVariant, logger, appTrace,
        DnsServerHostGet(ServerConstants.httpDnsHost(envVariant), serverHostManager)
    )

    private val whiteLogic = DomainWhiteLogic(envVariant, moduleConfig, deviceResource, dnsDb, dnsServerClient, statHelper)

    private val ipLogic = DnsIPServiceLogic(moduleConfig, deviceResource, dnsDb)

    /**
     * combineLogic already runs its fetch on the I/O executor, so it calls updateDnsList with
     * parseNow true and the fetch is not queued twice.
     */
    val combineLogic = DnsCombineLogic(deviceResource, ipLogic) { updateDnsList(it, true) }

    fun init() {
        AllnetHttpDnsLogic.init(allNetDnsConfig, logger)
        serverHostManager.init()
        // The inner list is set before whiteLogic.init, which may run later on the I/O executor.
        whiteLogic.setInnerWhiteList(moduleConfig.innerWhiteList)
        if (moduleConfig.isSyncUpdateDnsList) whiteLogic.init()
        else deviceResource.ioExecutor.execute { whiteLogic.init() }
    }

    /** One retry per further address known for the host, at most [MAX_RETRY]. */
    override fun getMaxRetryTime(hostname: String): Int {
        val count = ipLogic.getLocalAddressInfo(hostname)?.ipList?.size ?: 0
        // Example: 3 stored addresses give 2 retries, 5 are capped at 2, and 1 or none give 0.
        return (count - 1).coerceIn(0, MAX_RETRY)
    }

    override fun inWhiteList(host: String): Boolean = whiteLogic.inDnList(host)

    /** [bodyStr] lists hosts separated by commas. */
    override fun saveWhiteList(bodyStr: String) {
        // Example: " a.com, ,b.com" saves a.com and b.com; blank pieces are dropped.
        bodyStr.split(",").map { it.trim() }.filter { it.isNotEmpty() }.forEach { whiteLogic.saveInWhiteList(it) }
    }

    override fun markResponseResult(hostname: String, code: Int?, ipAddress: String, isDnsParse: Boolean, responseTime: String) {
        // The isDnsParse flag is taken as the outcome of this response.
        markAddress(hostname, ipAddress, isDnsParse)
        logger.d(TAG, "response of $hostname from $ipAddress (code $code): ok=$isDnsParse, $responseTime")
    }

    override fun reportConnectResult(hostname: String, ipAddress: String, port: Int, success: Boolean, isDnsParse: Boolean, responseTime: String) {
        markAddress(hostname, ipAddress, success)
        logger.d(TAG, "connect $hostname at $ipAddress:$port ok=$success dns=$isDnsParse, $responseTime")
    }

    /** The address that worked is tried first next time; one that failed loses that place. */
    private fun markAddress(host: String, ip: String, success: Boolean) {
        val info = ipLogic.getLocalAddressInfo(host) ?: return
        // An address that is not in the host's stored list is ignored.
        val ipInfo = info.ipList.firstOrNull { it.ip == ip } ?: return
        // A failure clears latelyIp only when the failing address is the one held there, so
        // another address that worked keeps its place.
        if (success) info.latelyIp = ipInfo
        else if (info.latelyIp?.ip == ip) info.latelyIp = null
    }

    override fun refreshDnUnitSet(host: String, useForceRefresh: Boolean): Boolean =
        combineLogic.refreshDnUnitSet(host, useForceRefresh)

    override fun saveDnUnitSet(host: String, unitSet: String, expireDuration: Long, ip: String, useForceSave: Boolean): Boolean =
        combineLogic.saveDnUnitSet(host, unitSet, expireDuration, useForceSave).also {
            if (it) logger.d(TAG, "unit set of $host from $ip is $unitSet")
        }

    override fun getDnUnitSet(host: String): String = combineLogic.getDnUnitSet(host)

    /** With [useLastRefreshTime], a list that has not expired is kept unless [useForceRefresh]. */
    override fun refreshWhiteList(useLastRefreshTime: Boolean, useForceRefresh: Boolean): Boolean {
        // Returns false without making a request while the stored list is still fresh.
        if (useLastRefreshTime && !useForceRefresh && !whiteLogic.isWhiteDomainDataExpire()) return false
        return whiteLogic.refreshWhiteList()
    }

    /**
     * Fetches the host's addresses from the DNS servers (one address per line, "ip" or "ip,port")
     * and stores them. With [parseNow] false the fetch runs in the background and this returns true.
     */
    override fun updateDnsList(host: String, parseNow: Boolean): Boolean {
        if (!parseNow) {
            // The true returned here says only that the fetch was queued, not that any address was
            // found.
            deviceResource.ioExecutor.execute { updateDnsList(host, true) }
            return true
        }
        // The carrier keys both the database row and the memory cache entry written below.
        val carrier = deviceResource.deviceInfo.getCarrierName().default()
        val request = DnsServerRequest<List<IpInfo>?>(ServerConstants.HttpDnsPath.GET_DNS_LIST, true).apply {
            param("dn", host)
            // A null or empty result fails the check.
            check { !it.isNullOrEmpty() }
            parse { response ->
                response?.takeIf { it.success }?.bodyText?.split('\n')?.map { it.trim() }?.filter { it.isNotEmpty() }
                    ?.map { line ->
                        IpInfo(host, DnsType.TYPE_HTTP.value(), line.substringBefore(','),
                            line.substringAfter(',', "").toIntOrNull() ?: 0)
                    }
            }
        }
        val list = dnsServerClient.call(request)
        // When no address came back, nothing is written, so the earlier entries stay.
        if (list.isNullOrEmpty()) return false
        val info = AddressInfo(host, DnsType.TYPE_HTTP.value(), carrier, list)
        dnsDb.updateAddressInfo(info)
        // The memory cache entry for this host and carrier is replaced along with the database
        // row.
        ipLogic.cache.memory().put(ipLogic.createCacheKey(host, carrier), listOf(info))
        return true
    }

    companion object {
        private const val TAG = "HttpDnsCore"
        /**
         * The upper bound for getMaxRetryTime.
         */
        private const val MAX_RETRY = 2
    }
}
