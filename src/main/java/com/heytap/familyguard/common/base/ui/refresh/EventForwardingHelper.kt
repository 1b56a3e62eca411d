/*
 * Callback that takes two coordinate pairs and returns a Boolean.
 */
package com.heytap.familyguard.common.base.ui.refresh

import androidx.annotation.Keep

@Keep
interface EventForwardingHelper {
    fun notForwarding(x1: Float, y1: Float, x2: Float, y2: Float): Boolean
}
