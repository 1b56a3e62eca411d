package com.heytap.familyguard.leavemessage.network.stateCallback

import annotations.Keep2

@Keep2
object Status {
    const val DEFAULT = 0x00
    const val SUCCESS = 0x01
    const val ERROR = 0x02
    const val LOADING = 0x03
}
