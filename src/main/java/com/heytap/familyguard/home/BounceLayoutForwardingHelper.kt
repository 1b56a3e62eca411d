/*
 * Supplies an event-forwarding helper whose check returns true for every offset, start position
 * and velocity.
 */
package com.heytap.familyguard.home

import com.heytap.familyguard.common.base.ui.refresh.EventForwardingHelper

class BounceLayoutForwardingHelper : EventForwardingHelper {
    override fun notForwarding(offsetX: Float, offsetY: Float, startY: Float, velocityY: Float): Boolean {
        return true
    }
}
