package com.heytap.taphttp.env

import annotation.Keep2

@Keep2
object ExtDnsHost {
    /**
     * Evaluated once on first access, and the middle part is decoded from Constants.
     */
    val HOST_RLS = "https://support.browser.${
    byte2utf8(Constants.HEYTAP)
    }web.example"
}
