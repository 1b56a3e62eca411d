/*
 * Supplies the fixed string used as the default user agent and as the GSLB-OKHTTP header value.
 */
package com.heytap.httpdns.webkit.extension.internal

internal object Version {
    fun userAgent(): String {
        return "dns/3.12.12.226"
    }
}
