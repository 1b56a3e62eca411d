package com.heytap.taphttp.env

import annotation.Keep2

@Keep2
internal object HttpDnsHost {
    /**
     * Built once when the object initialises, with one segment decoded from Constants bytes.
     */
    val HOST_RLS = "http://apisnd.service${
    byte2utf8(Constants.HTTPDNS_NAME)
    }.example"
}
