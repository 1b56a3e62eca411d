@file:Keep2
package com.heytap.nearx.cloudconfig.api

import shared.Keep2

/**
 * Top-level vals, not const, so Java reads them through getters.
 */
val NETWORK_UNKNOWN = "UNKNOWN"

val NETWORK_WIFI = "WIFI"
