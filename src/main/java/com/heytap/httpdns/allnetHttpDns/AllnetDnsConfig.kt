package com.heytap.httpdns.allnetHttpDns

/**
 * The all-net HTTP DNS service: used for hosts outside the white list when [httpDnsSupport] is
 * on and [allnetHttpDnsUrl] names the service.
 */
data class AllnetDnsConfig(
    val httpDnsSupport: Boolean = false,
    val allnetHttpDnsUrl: String = ""
) {
    val enable: Boolean get() = httpDnsSupport && allnetHttpDnsUrl.isNotBlank()
}
