/*
 * areaUrl appends the fixed /v2/checkUpdate path directly to AreaCode's host().
 */
@file:Keep
package com.heytap.nearx.cloudconfig.api

import androidx.annotation.Keep

fun AreaCode.areaUrl(): String {
    return host()+ "/v2/checkUpdate"
}
