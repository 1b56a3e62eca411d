/*
 * Collects integer signals from an invite-notify flow and logs each one. Depending on the value,
 * it shows a calendar-scene or album-scene invite dialog over the home activity.
 */
package com.heytap.familyguard.home

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.invite.ui.InviteNotifyDialogUtils
import kotlinx.coroutines.flow.FlowCollector

internal class InviteNotifyCollector(private val activity: HomeActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        OppoLog.i("HomeActivityLog", "inviteNotifyFlow collect $value")
        // Values other than 1 and 2 are logged but otherwise ignored.
        when(value) {
            1 -> {
                InviteNotifyDialogUtils.showCalenderSceneInviteDialog(activity)
            }
            2 -> {
                InviteNotifyDialogUtils.showAlbumSceneInviteDialog(activity)
            }
            else -> {
            }
        }
    }
}
