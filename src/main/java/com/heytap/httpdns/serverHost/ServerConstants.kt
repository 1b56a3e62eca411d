/*
 * Holds the DNS server request paths and a header pair, and picks the DNS host for an environment
 * and its region.
 */
package com.heytap.httpdns.serverHost

import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.env.EnvironmentVariant

object ServerConstants {

    object HttpDnsPath {
        const val GET_HTTPDNS_SERVER_LIST = "/getHttpDnsServerList"
        const val DN_LIST = "/dnList"
        const val GET_DNS_LIST = "/getDnsList"
    }

    object SecuritySign {
        const val SECURITY_HEADER_KEY = "TAP-SEC"
        const val SECURITY_HEADER_VALUE = "1"
    }

    /** The DNS server of the environment; the region picks the server of that region. */
    fun httpDnsHost(env: EnvironmentVariant): String {
        // An empty region falls back to cn, and "EU" becomes eu.
        val region = env.region.lowercase().ifEmpty { "cn" }
        // Only the release environment uses https.
        return when (env.apiEnv) {
            ApiEnv.RELEASE -> "https://httpdns-$region.example"
            ApiEnv.TEST -> "http://httpdns-$region-test.example"
            ApiEnv.DEV -> "http://httpdns-$region-dev.example"
        }
    }
}
