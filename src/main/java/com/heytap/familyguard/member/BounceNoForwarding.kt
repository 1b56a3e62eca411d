/*
 * Implements EventForwardingHelper so that notForwarding returns true for any down and move
 * coordinates.
 */
package com.heytap.familyguard.member

import com.heytap.familyguard.common.base.ui.refresh.EventForwardingHelper

private class BounceNoForwarding : EventForwardingHelper {
    override fun notForwarding(
        downX: Float,
        downY: Float,
        mX: Float,
        mY: Float,
    ): Boolean {
        return true
    }
}
