/*
 * Declares a listener with two methods, returning a NotifyResponse and a Long.
 */
package com.heytap.familyguard.map.network

import com.heytap.familyguard.map.data.NotifyResponse

interface NotifyPermissionOpenListener {
    fun onNotifyOpen(): NotifyResponse

    fun queryNotifyEnable(): Long
}
