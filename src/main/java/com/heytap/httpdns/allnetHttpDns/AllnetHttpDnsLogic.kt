package com.heytap.httpdns.allnetHttpDns

import com.heytap.common.Logger
import com.heytap.common.bean.DnsType
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.net.UrlBuilder
import com.heytap.nearx.net.IRequest
import com.heytap.nearx.taphttp.core.HeyCenter
import okhttp3.httpdns.IpInfo
import java.util.concurrent.ConcurrentHashMap

/**
 * Asks the all-net HTTP DNS service for a host's addresses. The answer is one address per line
 * (or comma separated); answers are kept for [CACHE_MILLIS] unless the caller wants a fresh one.
 */
object AllnetHttpDnsLogic {
    private const val TAG = "AllnetHttpDns"
    private const val CACHE_MILLIS = 5 * 60 * 1000L

    @Volatile
    private var config: AllnetDnsConfig = AllnetDnsConfig()

    @Volatile
    private var logger: Logger? = null

    private val cache = ConcurrentHashMap<String, Pair<Long, List<IpInfo>>>()

    fun init(config: AllnetDnsConfig, logger: Logger?) {
        this.config = config
        this.logger = logger
        cache.clear()
    }

    /** Null when the service is off, unreachable or knows no address for [host]. */
    fun getDnsList(host: String, url: String?, useCache: Boolean): List<IpInfo>? {
        val current = config
        if (!current.enable || host.isEmpty()) return null
        if (useCache) {
            cache[host]?.let { (at, list) ->
                if (System.currentTimeMillis() - at < CACHE_MILLIS) return list
            }
        }
        val handler = HeyCenter.getService(IRequestHandler::class.java) ?: return null
        return try {
            val request = IRequest.Builder()
                .url(UrlBuilder(current.allnetHttpDnsUrl).addParam("host", host).build())
                .build()
            val response = handler.doRequest(request) ?: return null
            if (response.code != 200) return null
            val body = response.body?.let { String(it, Charsets.UTF_8) }.orEmpty()
            val list = body.split(',', '\n', '\r').map { it.trim() }.filter { it.isNotEmpty() }
                .map { IpInfo(host, DnsType.TYPE_HTTP_ALLNET.value(), it) }
            if (list.isEmpty()) null else list.also { cache[host] = Pair(System.currentTimeMillis(), it) }
        } catch (e: Exception) {
            logger?.w(TAG, "all-net dns for $host ($url) failed", e)
            null
        }
    }
}
