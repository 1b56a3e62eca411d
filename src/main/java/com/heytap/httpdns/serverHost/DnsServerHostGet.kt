package com.heytap.httpdns.serverHost

/**
 * Hands the DNS client the servers to try: the known ones by weight, then the preset domain.
 */
class DnsServerHostGet(
    private val presetHost: String,
    private val serverHostManager: ServerHostManager
) {
    val hostListInner: List<ServerHostInfo>
        get() = serverHostManager.getServerHostList(presetHost) ?: emptyList()

    val lastHostInner: String
        get() = presetHost

    /** The base URL to call and the Host header to send with it (the preset domain's host). */
    fun createRealHost(info: ServerHostInfo): Pair<String, String?>? {
        if (info.host.isEmpty()) return null
        val domain = presetHost.substringAfter("://").substringBefore('/')
        return Pair("${info.scheme}://${info.host}:${info.port}", domain)
    }
}
