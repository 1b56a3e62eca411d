/*
 * Keeps a single HTTP header name as a constant so callers share one spelling.
 */
package com.heytap.common

import androidx.annotation.Keep

@Keep
interface HttpHeaderField {

    companion object {
        const val CLOUD_CONFIG_VER = "TAP-APP-CONF-VER"
    }
}
