package com.heytap.familyguard.common.base.ui.refresh

import android.view.View

/**
 * The default checks: the header may be pulled out once the content can scroll no further up, and
 * the footer once it can scroll no further down.
 */
class BounceHandler : IBounceHandler {

    override fun canChildPull(target: View): Boolean {
        return !target.canScrollVertically(1)
    }

    override fun canChildDrag(target: View): Boolean {
        return !target.canScrollVertically(-1)
    }
}
