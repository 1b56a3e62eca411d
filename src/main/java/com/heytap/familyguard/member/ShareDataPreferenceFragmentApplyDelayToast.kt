/*
 * Shows a toast with the apply-delay text for the given times count, and does nothing once the
 * fragment has no context.
 */
package com.heytap.familyguard.member

import com.heytap.familyguard.common.extension.getApplyDelayString
import com.heytap.familyguard.common.widget.CancelPrevToast

internal suspend fun ShareDataPreferenceFragment.showApplyDelayToast(times: Int) {
    val ctx = context ?: return
    val message = ctx.getApplyDelayString(times)
    CancelPrevToast.toast(ctx, message)
}
