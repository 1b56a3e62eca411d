/*
 * Implements URL parsing and IP-literal checks on top of android.net.Uri.
 */
package com.heytap.httpdns.webkit.extension.internal

import android.net.Uri
import com.heytap.common.bean.UrlInfo
import com.heytap.common.iinterface.IUrlParse
import java.util.regex.Pattern

class HttpUrlParse : IUrlParse {

    private val VERIFY_AS_IP_ADDRESS: Pattern =
        Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)")

    /**
     * Copies Uri's parts into UrlInfo; any exception while reading them yields null instead.
     */
    override fun parse(url: String): UrlInfo? {
        try {
            val locuri: Uri = Uri.parse(url)
            return UrlInfo(
                locuri.getScheme(),
                locuri.getUserInfo(),
                locuri.getAuthority(),
                locuri.getHost(),
                locuri.getPort(),
                locuri.getPathSegments(),
                locuri.getQuery(), locuri.getFragment(), locuri.toString()
            )
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * The whole host must match: either hex digits, colons and dots with at least one colon, like
     * ::1, or only digits and dots, like 10.0.0.1. A null host returns false.
     */
    override fun verifyAsIpAddress(host: String?): Boolean {
        return host != null && VERIFY_AS_IP_ADDRESS.matcher(host).matches()
    }

}
