/*
 * Shows the apply-failure toast, and skips it when the fragment is detached and has no context.
 */
package com.heytap.familyguard.member

import com.heytap.familyguard.common.widget.CancelPrevToast

internal suspend fun ShareDataPreferenceFragment.showApplyFailToast() {
    val ctx = context ?: return
    CancelPrevToast.toast(ctx, com.heytap.familyguard.account.R.string.apply_for_uninstall_app_toast_message_fail)
}
