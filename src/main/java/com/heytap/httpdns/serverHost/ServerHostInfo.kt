package com.heytap.httpdns.serverHost

import com.heytap.common.iinterface.IWeight
import com.heytap.common.util.timeMillis

/**
 * One DNS server that the server list gave for [presetHost] on [carrier]; used until [expiredAt].
 */
data class ServerHostInfo(
    val presetHost: String = "",
    val carrier: String = ""
) : IWeight {
    var host: String = ""
    var port: Int = 0
    var scheme: String = "https"
    var expiredAt: Long = 0L
    var weight: Int = 0

    override fun weight(): Int = weight

    fun isMatched(presetHost: String, carrier: String?): Boolean =
        this.presetHost == presetHost && this.carrier == carrier.orEmpty()

    fun isValid(): Boolean = host.isNotEmpty() && port in 1..65535 && expiredAt > 0

    fun isExpired(): Boolean = expiredAt < timeMillis()
}
