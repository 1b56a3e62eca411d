/*
 * Holds byte arrays that byte2utf8 decodes as UTF-8; the host objects insert some of them into
 * their URLs.
 */
package com.heytap.taphttp.env

import androidx.annotation.Keep

@Keep
class Constants {
    @Keep
    companion object {
        /**
         * Each array is mutable and created once, so changing its contents would change every
         * later decode.
         */
        val OS_NAME = byteArrayOf(67, 111, 108, 111, 114, 79, 83)

        val WHO_IS_YOUR_CAPITAL = byteArrayOf(79, 80, 80, 79)
        val WHO_IS_YOUR_LOWER = byteArrayOf(111, 112, 112, 111)
        val PBRAND_MANUFACTUBER = byteArrayOf(111, 110, 101, 112, 108, 117, 115)
        val HTTPDNS_NAME = byteArrayOf(109, 111, 98, 105)
        val HEYTAP = byteArrayOf(104, 101, 121, 116, 97, 112)
    }
}
