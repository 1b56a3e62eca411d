/*
 * Builds one HTTPS support URL by inserting the decoded HEYTAP bytes into its host name.
 */
package com.heytap.taphttp.env

import androidx.annotation.Keep

@Keep
object ExtDnsHost {
    val HOST_RLS = "https://support.browser.${
    byte2utf8(Constants.HEYTAP)
    }web.example"
}
