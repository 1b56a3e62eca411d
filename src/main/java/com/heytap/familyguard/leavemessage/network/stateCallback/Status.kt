/*
 * Int codes stored in Resource.status, with distinct values zero to three.
 */
package com.heytap.familyguard.leavemessage.network.stateCallback

import androidx.annotation.Keep

@Keep
object Status {
    const val DEFAULT = 0x00
    const val SUCCESS = 0x01
    const val ERROR = 0x02
    const val LOADING = 0x03
}
