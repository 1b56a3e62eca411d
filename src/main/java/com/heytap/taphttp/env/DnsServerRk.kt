/*
 * Exposes two native functions that return strings; init loads dns_server_rk before either can be
 * called.
 */
package com.heytap.taphttp.env

import androidx.annotation.Keep

@Keep
object DnsServerRk {
    @JvmStatic
    external fun dnsServerRkRel(): String

    @JvmStatic
    external fun dnsServerRkDev(): String

    init {
        System.loadLibrary("dns_server_rk")
    }
}
