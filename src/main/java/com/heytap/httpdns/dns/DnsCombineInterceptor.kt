/*
 * Chooses where a DNS request gets its IP list from, using flags on the request. A forced-local
 * flag wins over everything. A white-listed host gets a combined lookup, and any domain unit it
 * returns is stored on the request. Otherwise the all-net lookup runs only when that feature is
 * enabled. A null or empty result passes the request down the chain, while a non-empty one ends
 * the chain with a code-100 response.
 */
package com.heytap.httpdns.dns

import com.heytap.common.Logger
import com.heytap.common.bean.DnsResponse
import com.heytap.common.interceptor.ICommonInterceptor
import com.heytap.common.interceptor.IDnsInterceptor
import com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsLogic
import com.heytap.httpdns.env.DnsRequestConstant
import okhttp3.httpdns.IpInfo

class DnsCombineInterceptor(
    private val dnsCombineLogic: DnsCombineLogic,
    private val logger: Logger? = null,
    private val allNetHttpDnsEnable: Boolean
) : IDnsInterceptor {
    companion object {
        const val TAG = "DnsCombineInterceptor"
    }

    override fun intercept(chain: ICommonInterceptor.Chain): DnsResponse {
        val request = chain.request()
        var ipList: Collection<IpInfo>? = null
        // The branch order matters, because FORCE_LOCAL skips the lookup even for a white-listed
        // host.
        if (request.getBoolean(DnsRequestConstant.FORCE_LOCAL, false)) {
            logger?.i(TAG, "domain force local dns")
        } else if (request.getBoolean(DnsRequestConstant.HOST_IN_WHITE_LIST, false)) {
            logger?.i(TAG, "enter domain unit and ipList")
            val pair = dnsCombineLogic.combineLookup(request.getDnsIndex())
            pair.first?.let {
                request.putString(DnsRequestConstant.DOMAIN_UNIT_SET, it)
            }
            ipList = pair.second
        } else if (allNetHttpDnsEnable) {
            logger?.i(TAG, "dns unit ignore,for not in white list")
            ipList = AllnetHttpDnsLogic.getDnsList(
                request.getDnsIndex().host,
                request.url, !request.isHttpRetry)
        } else {
            logger?.i(TAG, "dns unit ignore,for not in white list and allnetHttpDnsEnable false")
        }

        // This also covers the forced-local and disabled branches, where ipList stays null.
        return if (ipList.isNullOrEmpty()) {
            chain.proceed(request)
        } else {
            DnsResponse.Builder(chain.request())
                .ipList(ipList.toList())
                .code(100)
                .buildDnsResult()
        }
    }

}
