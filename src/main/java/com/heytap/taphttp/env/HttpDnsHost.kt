/*
 * Builds the release HTTP DNS URL from the decoded HTTPDNS_NAME bytes, using plain http.
 */
package com.heytap.taphttp.env

import androidx.annotation.Keep

@Keep
internal object HttpDnsHost {
    val HOST_RLS = "http://apisnd.service${
    byte2utf8(Constants.HTTPDNS_NAME)
    }.example"
}
