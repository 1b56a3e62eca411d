package com.heytap.nearx.cloudconfig

/** One region's config host. */
data class AreaHostEntity(val area: String = "", val host: String = "")
