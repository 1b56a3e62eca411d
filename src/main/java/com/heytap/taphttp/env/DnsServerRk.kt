package com.heytap.taphttp.env

import annotation.Keep2

@Keep2
object DnsServerRk {
    @JvmStatic
    external fun dnsServerRkRel(): String

    @JvmStatic
    external fun dnsServerRkDev(): String

    /**
     * Loads the native library on first use, before any external call runs.
     */
    init {
        System.loadLibrary("dns_server_rk")
    }
}
