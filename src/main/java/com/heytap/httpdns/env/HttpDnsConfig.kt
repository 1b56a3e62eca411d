package com.heytap.httpdns.env

/**
 * The app's HTTP DNS settings. [appId] keys the caches of one app apart from another's in a shared
 * process.
 */
data class HttpDnsConfig(
    val enableHttpDns: Boolean = false,
    val region: String = "CN",
    val appId: String = "",
    val appVer: String = "",
    val enableHttps: Boolean = true,
    val isSyncUpdateDnsList: Boolean = false,
    val innerWhiteList: List<String>? = null
) {
    val regionUpper: String get() = region.uppercase()

    fun aug(): String = appId
}
