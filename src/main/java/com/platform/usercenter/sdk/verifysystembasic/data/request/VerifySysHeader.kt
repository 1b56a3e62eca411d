package com.platform.usercenter.sdk.verifysystembasic.data.request

import com.platform.usercenter.network.NetworkModule

/** Business headers that every verify system request carries. */
class VerifySysHeader : NetworkModule.IBizHeaderManager {
    override fun getBizHeaders(): Map<String, String> = mapOf("X-Biz-Package" to "verifysystembasic")
}
