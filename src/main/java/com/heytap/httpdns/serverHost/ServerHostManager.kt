/*
 * Keeps, per preset host and carrier, a list of HTTP DNS server addresses, served from a memory
 * cache backed by the database. getServerHostList reads the cached rows, sorts them with
 * selectValidIps, and calls checkUpdateServerHost when nothing fresh is left. That check runs
 * updateServerHost on the io executor, which fetches a line-based list, parses it with
 * parseServerHostLine, stores it in memory and database and writes the next refresh time to shared
 * preferences. updatingHost stops a host from being refreshed twice at once, and init preloads the
 * memory cache from the database.
 */
package com.heytap.httpdns.serverHost

import android.content.SharedPreferences
import com.heytap.common.CacheAsyncCallback
import com.heytap.common.HeyUnionCache
import com.heytap.common.Logger
import com.heytap.common.bean.ListWithExpired
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.iinterface.IDevice
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.util.default
import com.heytap.common.util.timeMillis
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.env.WhiteHttpPolicy
import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArraySet

class ServerHostManager(
        private val envariant: EnvironmentVariant,
        val dnsConfig: HttpDnsConfig,
        private val deviceResource: DeviceResource,
        private val databaseHelper: HttpDnsDao,
        val statHelper: HttpStatHelper?) {

    companion object {
        const val KEY_SERVER_HOST_EXPIRED_AT = "server_host.expired_at"
        private const val TAG = "DnsServerHost.Manager"
        private const val SPECIAL_IP = "-"
        /**
         * Used for all three timeout values given to setTimeOut in updateServerHost; the private
         * setter leaves only this class able to change it.
         */
        var TIME_OUT_MILL = 3000
            private set
    }

    /**
     * Preset hosts with a refresh in progress; a concurrent set because io executor threads and
     * callers both reach it.
     */
    private val updatingHost = CopyOnWriteArraySet<String>()

    private val spConfig by lazy { deviceResource.spConfig }

    private val logger by lazy { deviceResource.logger }

    private val deviceInfo by lazy { deviceResource.deviceInfo }

    val cacheLoader by lazy {
        HeyUnionCache.instance<ServerHostInfo>()
    }

    /**
     * A missing expiry key reads as 0, so the first lookup for a host always schedules a refresh;
     * the carrier name is read on the calling thread before the task is queued.
     */
    private fun checkUpdateServerHost(presetHost: String) {
        //当前ip已经过期才去更新
        if (spConfig.getLong("$KEY_SERVER_HOST_EXPIRED_AT$presetHost", 0) < timeMillis()) {
            val telephonyManager = deviceInfo.getCarrierName()
            deviceResource.ioExecutor.execute {
                updateServerHostThread(presetHost, telephonyManager)
            }
        }
    }

    /**
     * Parses one line of the form "host,expirySeconds,schemeFlag"; for "h,600,1" the result has
     * host h, expiredAt now plus 600000 ms, scheme https and port 443. Fields after the third are
     * ignored.
     */
    private fun parseServerHostLine(presetHost: String, carrier: String, ipConfig: String): ServerHostInfo? {
        if (ipConfig.isEmpty()) {
            return null
        }
        // Trailing empty fields are dropped, so "h,600," gives only two fields and the line is
        // rejected.
        val ips = ipConfig.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (ips.size < 3) {
            return null
        }
        val info = ServerHostInfo(presetHost, carrier)
        info.host = ips[0]
        try {
            val expires = ips[1].toInt()
            // A non-numeric field throws and is caught below; a zero or negative expiry is also
            // rejected, so both give null.
            if (expires <= 0) {
                return null
            }
            info.expiredAt = expires * 1000 + timeMillis()
            // Any flag other than 1 means http and port 80.
            info.scheme = if (ips[2].toInt() == 1) "https" else "http"

        } catch (e: Throwable) {
            return null
        }
        info.port = if ("https" == info.scheme) 443 else 80
        info.weight = 1
        return info
    }

    /**
     * Entries for another preset host or carrier are skipped; invalid ones are removed from
     * ipList, expired ones become backups and the rest are useful. Useful entries win with
     * expired=false; otherwise the backups, possibly empty, come back with expired=true. A null or
     * empty ipList returns the default result.
     */
    private fun selectValidIps(presetHost: String, carrier: String?, ipList: MutableList<ServerHostInfo>?): ListWithExpired<ServerHostInfo> {
        val result = ListWithExpired<ServerHostInfo>()

        ipList?.let {
            if (it.isEmpty()) return result

            val useful = arrayListOf<ServerHostInfo>()
            val backup = arrayListOf<ServerHostInfo>()
            val removed = arrayListOf<ServerHostInfo>()
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (!item.isMatched(presetHost, carrier)) {
                    //不同运营商的ip不能用到当前运营商
                    continue
                } else {
                    if (!item.isValid()) {
                        removed.add(item)
                        continue
                    } else if (item.isExpired()) {
                        backup.add(item)
                        continue
                    }
                }

                useful.add(item)
            }
            //removed no use ip
            removed.forEach {
                ipList.remove(it)
            }
            //use useful ip first
            if (useful.isNotEmpty()) {
                result.list = useful
                result.expired = false
            } else {
                //useful ip List is empty, use backup then
                result.list = backup
                result.expired = true
            }
        }

        return result
    }

    /**
     * Returns the freshly parsed list, or null when the request fails, the body is empty or no
     * line parses to a valid entry.
     */
    private fun updateServerHost(presetHost: String, carrier: String?): List<ServerHostInfo>? {
        val url = ServerConstants.httpDnsHost(envariant) + ServerConstants.HttpDnsPath.GET_HTTPDNS_SERVER_LIST +
                "?region=${envariant.getRegion()}"
        val httpRequest = IRequest.Builder().url(url)
        httpRequest.setTimeOut(TIME_OUT_MILL, TIME_OUT_MILL, TIME_OUT_MILL)
        httpRequest.addHeader("Connection", "Close")
        httpRequest.addHeader(ServerConstants.SecuritySign.SECURITY_HEADER_KEY, ServerConstants.SecuritySign.SECURITY_HEADER_VALUE)
        val service = HeyCenter.getService(IApkInfo::class.java)!!
        httpRequest.addHeader("Package-Name", service.packageName())

        // Preset hosts starting with "https:" in any letter case ask the server for https entries.
        if (presetHost.startsWith("https:", true)) {
            httpRequest.addHeader("forceHttps", "1")
        }
        logger.d(TAG, "request host server. url:$url ,header:${httpRequest.getHeader()}")

        var debugPort: Int? = null

        val response = try {
            val serverResponse = httpRequest.build().sendRequest()
            // The debug port header is read before the validity check and is later applied only
            // outside the release environment.
            debugPort = serverResponse.header["httpdns_debug_port"]?.toIntOrNull()
            ServerHostResponse.checkResponseValid(TAG, url, serverResponse, true, envariant, logger)
        } catch (e: Exception) {
            logger.e("DnsServerHost.Client", "request server ip failed", e)
            ServerHostResponse(false, null, e.toString())
        }

        if (response.success) {

            reportServerHostSuccess(ServerConstants.HttpDnsPath.GET_HTTPDNS_SERVER_LIST, "", response.msg.default())

            if (!response.bodyText.isNullOrEmpty()) {
                var earliestTime = Long.MAX_VALUE
                val now = timeMillis()
                // A provisional expiry five minutes ahead, so a response with no usable lines
                // delays the next refresh instead of retrying on every lookup.
                spConfig.edit().putLong("$KEY_SERVER_HOST_EXPIRED_AT$presetHost", now + 300000).apply() //延后5分钟重新刷新一次
                val ipList = arrayListOf<ServerHostInfo>()

                // Lines are split on LF or CRLF; blank lines fail parsing and are skipped.
                response.bodyText.split("\\r?\\n".toRegex()).run {
                    forEach { ipConfig ->
                        parseServerHostLine(presetHost, carrier.default(), ipConfig)?.let {
                            if (it.isValid()) {
                                if (!envariant.isReleaseEnv()) {
                                    debugPort?.let { value ->
                                        it.port = value
                                    }
                                }
                                ipList.add(it)
                                // Tracks the earliest expiry among the new entries.
                                if (earliestTime > it.expiredAt) {
                                    earliestTime = it.expiredAt
                                }
                            }
                        }
                    }
                }

                if (ipList.isNotEmpty()) {
                    cacheLoader.memory().put(presetHost, ipList)
                    databaseHelper.updateServerHostList(presetHost, carrier, ipList)
                    //更新下一次过期时间
                    val allList = databaseHelper.queryServerHostList()
                    allList?.forEach {
                        if (it.expiredAt < earliestTime) {
                            earliestTime = it.expiredAt
                        }
                    }
                    if (earliestTime != Long.MAX_VALUE) {
                        spConfig.edit().putLong("$KEY_SERVER_HOST_EXPIRED_AT$presetHost", earliestTime).apply()
                    }
                    return ipList
                }
            } else {
                logger.i(TAG, "updateServerHostThread success but body empty. msg:${response.msg.default()}")
            }
        } else {
            reportServerHostFail(ServerConstants.HttpDnsPath.GET_HTTPDNS_SERVER_LIST, "", response.msg.default())
            logger.w(TAG, "updateServerHostThread failed. msg:${response.msg.default()}")
        }
        return null
    }

    private fun updateServerHostThread(presetHost: String, carrier: String?) {
        if (updatingHost.contains(presetHost)) {
            return
        }

        // The finally block removes the marker even if updateServerHost throws, so a failure
        // cannot block later refreshes of this host.
        updatingHost.add(presetHost)
        try {
            updateServerHost(presetHost, carrier)
        } finally {
            updatingHost.remove(presetHost)
        }
    }

    /**
     * Returns fresh entries directly; otherwise it schedules a background refresh and still
     * answers from expired backups. A list in which any host contains "-" yields null.
     */
    fun getServerHostList(presetHost: String?): List<ServerHostInfo>? {
        if (presetHost.isNullOrEmpty()) return null

        val carrier = deviceInfo.getCarrierName().default()

        // The database lambda gives an empty list in place of null, and toMutableList makes the
        // copy that selectValidIps prunes.
        val ipList = cacheLoader.database {
            databaseHelper.queryServerListByHost(presetHost) ?: emptyList()
        }.saveInMem(presetHost).get().toMutableList()

        val selectResult = selectValidIps(presetHost, carrier, ipList)

        if (!selectResult.list.isNullOrEmpty()) {
            selectResult.list?.map { it.host }?.distinct()?.toList()?.let { WhiteHttpPolicy.addAll(it) }
            selectResult.list?.filter { it.scheme != "https" }?.map { it.presetHost.replace("http://", "") }?.let { WhiteHttpPolicy.addAll(it) }
        }

        logger.d(TAG, "get ip list $presetHost from cache:" + selectResult.list + "," + selectResult)

        if (!selectResult.expired) {
            if (!selectResult.list.isNullOrEmpty()) {
                // a host containing SPECIAL_IP makes the whole list unusable
                selectResult.list?.forEach {
                    if (it.host.contains(SPECIAL_IP)) {
                        return null
                    }
                }
                return selectResult.list
            }
        }

        // Reached with an expired or empty list; the refresh is asynchronous, so this call still
        // answers from the current cache.
        checkUpdateServerHost(presetHost)
        if (selectResult.list == null) {
            return null
        }
        if (selectResult.list.isNullOrEmpty()) {
            return null
        }
        // A non-empty list reaching here is the expired backup, returned until a refresh replaces
        // it unless an entry carries the marker.
        if (selectResult.expired) {
            selectResult.list?.forEach {
                if (it.host.contains(SPECIAL_IP)) {
                    return null
                }
            }
        }
        return selectResult.list
    }

    /**
     * Loads all stored rows asynchronously and puts them into the memory cache grouped by preset
     * host, the same key getServerHostList and updateServerHost use.
     */
    fun init() {
        cacheLoader.database {
            databaseHelper.queryServerHostList() ?: emptyList()
        }.async(object : CacheAsyncCallback<List<ServerHostInfo>> {
            override fun call(data: List<ServerHostInfo>) {
                data.forEach {
                    // Groups rows by presetHost, creating each host's list on first sight.
                    val hostInfoMap = mutableMapOf<String, MutableList<ServerHostInfo>>()
                    for (info in data) {
                        val hostInfo = hostInfoMap[info.presetHost] ?: ArrayList<ServerHostInfo>().also { hostInfoMap[info.presetHost] = it }
                        hostInfo.add(info)
                    }

                    hostInfoMap.forEach {
                        cacheLoader.memory().put(it.key, it.value)
                    }
                }

            }
        })
    }

    @Throws(IOException::class)
    fun IRequest.sendRequest(): IResponse {
        return (HeyCenter.getService(IRequestHandler::class.java) as IRequestHandler).doRequest(this)
            ?: throw IOException("no response from $url")
    }

    /**
     * 上报dns请求失败统计
     */
    private fun reportServerHostFail(path: String, ip: String, msg: String) {
        // The same report as the success case, with false as the first argument; the ip argument
        // is always empty from updateServerHost.
        statHelper?.reportHttpDns(false, path, ip, envariant.getRegion(), deviceResource.deviceInfo.adg(), dnsConfig.aug(), msg)
    }

    /**
     * 上报dns请求成功统计
     */
    private fun reportServerHostSuccess(path: String, ip: String, msg: String) {
        statHelper?.reportHttpDns(true, path, ip, envariant.getRegion(), deviceResource.deviceInfo.adg(), dnsConfig.aug(), msg)
    }

    /**
     * Clears the in-progress markers so later refreshes are not blocked; tasks still running
     * remove their own host when they finish.
     */
    fun dispose() {
        updatingHost.clear()
    }

}
