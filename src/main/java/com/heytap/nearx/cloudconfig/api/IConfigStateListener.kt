/*
 * File-level Keep protects two network name constants: UNKNOWN and WIFI.
 */
@file:Keep
package com.heytap.nearx.cloudconfig.api

import androidx.annotation.Keep

val NETWORK_UNKNOWN = "UNKNOWN"

val NETWORK_WIFI = "WIFI"
