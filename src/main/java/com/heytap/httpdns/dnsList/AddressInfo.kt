package com.heytap.httpdns.dnsList

import okhttp3.httpdns.IpInfo

/** The addresses that HTTP DNS gave for [host] on [carrier], and the one that last worked. */
data class AddressInfo(
    val host: String = "",
    val dnsType: Int = 0,
    val carrier: String = "",
    val ipList: List<IpInfo> = emptyList()
) {
    @Volatile
    var latelyIp: IpInfo? = null
}
