package com.heytap.nearx.cloudconfig.api

import com.heytap.baselib.cloudctrl.database.configUrl

// The config regions and their hosts: the same as the older library's.
typealias AreaCode = com.heytap.baselib.cloudctrl.database.AreaCode

/** The config host of the region. */
internal fun AreaCode.host(): String = configUrl()
