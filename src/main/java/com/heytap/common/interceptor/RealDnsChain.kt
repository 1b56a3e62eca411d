package com.heytap.common.interceptor

import com.heytap.common.bean.DnsRequest
import com.heytap.common.bean.DnsResponse

/**
 * Runs the DNS interceptors in order: each one's proceed hands the request to the next. The chain
 * past the last interceptor is the root: proceeding on it finds nothing.
 */
class RealDnsChain(
    private val interceptors: List<ICommonInterceptor>,
    private val request: DnsRequest,
    private val index: Int = 0
) : ICommonInterceptor.Chain {

    fun isRoot(): Boolean = index >= interceptors.size

    override fun request(): DnsRequest = request

    override fun proceed(request: DnsRequest): DnsResponse {
        if (isRoot()) return DnsResponse.Builder(request).buildDnsResult()
        return interceptors[index].intercept(RealDnsChain(interceptors, request, index + 1))
    }
}
