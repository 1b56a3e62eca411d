/*
 * Defines a chain-style interceptor: intercept reads the chain's DnsRequest and may call proceed
 * to obtain the next DnsResponse.
 */
package com.heytap.common.interceptor

import com.heytap.common.bean.DnsRequest
import com.heytap.common.bean.DnsResponse
import androidx.annotation.Keep
import java.net.UnknownHostException

@Keep
interface ICommonInterceptor {

    @Throws(UnknownHostException::class)
    fun intercept(chain: Chain): DnsResponse

    @Keep
    interface Chain {
        fun request(): DnsRequest

        fun proceed(request: DnsRequest): DnsResponse
    }
}
