/*
 * Holds a notify result code and a remaining time, both mutable.
 */
package com.heytap.familyguard.map.data

data class NotifyResponse(var code: Int = 0, var remainTime: Long = 0L) {
    companion object {
        const val CODE_SUCCESS = 0
        const val CODE_FAIL = -1
        const val CODE_NEED_REMAIN = 1
    }
}
