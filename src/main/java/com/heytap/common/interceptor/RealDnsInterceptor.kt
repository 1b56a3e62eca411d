/*
 * Resolves a host through the supplied lookup function as a fallback inside a DNS interceptor
 * chain. At a root RealDnsChain it skips proceed and uses lookup directly; otherwise it proceeds,
 * keeps a successful non-empty result re-coded as 100, and falls back to lookup with code 101.
 */
package com.heytap.common.interceptor

import com.heytap.common.Logger
import com.heytap.common.bean.DnsRequest
import com.heytap.common.bean.DnsResponse
import com.heytap.common.bean.DnsType
import okhttp3.httpdns.IpInfo
import androidx.annotation.Keep
import java.net.UnknownHostException

/**
 * @Description dns 结果拦截器
 *             直接获取本地DNS解析
 */
class RealDnsInterceptor(
        val lookup: (String) -> List<IpInfo>,
        val logger: Logger? = null
) : ICommonInterceptor {

    @Keep
    companion object {
        const val TAG = "RealDnsInterceptor"
    }

    @Throws(UnknownHostException::class)
    override fun intercept(chain: ICommonInterceptor.Chain): DnsResponse {
        val request = chain.request()
        // A root RealDnsChain never calls proceed; it resolves through lookup only.
        if (chain is RealDnsChain && chain.isRoot()) {
            return buildDefaultResult(request)
        }

        val response = chain.proceed(request)
        // Null, empty or unsuccessful downstream results all trigger the local lookup fallback.
        return if (response.ipInfoList.isNullOrEmpty() || !response.isSuccess) {
            buildDefaultResult(request)
        } else response.newBuilder().code(100).buildDnsResult()
    }

    /**
     * 获取本地的DNS解析的结果
     *
     * @return DnsResponse 本地dns结果
     */
    private fun buildDefaultResult(request: DnsRequest): DnsResponse {
        logger?.d(TAG, "start use default local dns lookup ${request.dnsIndex.host}")
        val builder = DnsResponse.Builder(request)
        // Each looked-up entry is rebuilt with the requested host and TYPE_LOCAL type, keeping its
        // ip and addresses.
        val dnsIpInfos = lookup(request.dnsIndex.host).map {
            IpInfo(
                host = request.dnsIndex.host,
                dnsType = DnsType.TYPE_LOCAL.value(),
                ip = it.ip
            ).apply {
                inetAddress = it.inetAddress
                inetAddressList = it.inetAddressList
            }.also { ipInfo ->
                logger?.d(TAG, "use default local dns lookup ${ipInfo.host}:$ipInfo")
            }
        }.toList()
        return builder.ipList(dnsIpInfos).code(101).buildDnsResult()
    }
}
