package com.coloros.sharescreen.connecting.roleswitch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import com.coloros.sharescreen.common.statistics.StatisticsManager
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.interfacemanager.data.WaitingExtraInfo
import com.coloros.sharescreen.statemanager.datatransfer.DataTransferUtils

/**
 * Switching who shows and who watches during a share: keeps the waiting page's details for the
 * switch, holds the cooldown between two switches, answers the other side's switch request and
 * opens the pages the SDK hands over to.
 */
object RoleSwitcher {

    private const val TAG = "RoleSwitcher"
    private const val ACTION_WAITING = "sharescreen.intent.action.initiator.WAITING"
    private const val ACTION_IN_CALLING = "sharescreen.intent.action.IN_CALLING"

    /** A new switch may start this long after the last one ended. */
    const val SWITCH_COOLDOWN_MS = 10_000L

    private var waitingExtraInfo: WaitingExtraInfo? = null
    private var lastSwitchFinishedAt = 0L
    private var hasSwitched = false

    fun setWaitingExtraInfo(info: WaitingExtraInfo?) {
        waitingExtraInfo = info
    }

    /** The waiting details kept for the switch, or null when the share did not start here. */
    fun createWaitingExtraInfo(): WaitingExtraInfo? = waitingExtraInfo?.let {
        WaitingExtraInfo(it.phoneNumber, it.contactName, it.remark, it.roomId, it.type, it.mode, it.state)
    }

    fun isSwitchCooldownOver(): Boolean =
        !hasSwitched || SystemClock.elapsedRealtime() - lastSwitchFinishedAt >= SWITCH_COOLDOWN_MS

    fun onSwitchRoleFinished() {
        LogUtils.d(TAG, "onSwitchRoleFinished()")
        hasSwitched = true
        lastSwitchFinishedAt = SystemClock.elapsedRealtime()
    }

    fun reset() {
        waitingExtraInfo = null
        hasSwitched = false
        lastSwitchFinishedAt = 0L
    }

    /**
     * The other side asks to switch. Accepting makes this side the host (it will share its
     * screen); either answer is reported.
     */
    fun showSwitchRoleRequestDialog(activity: Activity, name: String, isOverlayWindowType: Boolean) {
        LogUtils.d(TAG, "showSwitchRoleRequestDialog()")
        StatisticsManager.reportSwitchRoleViewerRequest()
        RoleSwitchDialogUtil.showReceiveSwitchDialog(
            activity, name,
            positiveCallback = {
                StatisticsManager.reportSwitchRoleViewerAccept()
                DataTransferUtils.sendSwitchRoleHost()
            },
            negativeCallback = {
                StatisticsManager.reportSwitchRoleViewerReject()
            },
            isOverlayWindowType = isOverlayWindowType
        )
    }

    fun jumpWaiting(context: Context, bundle: Bundle, packageName: String) =
        jump(context, ACTION_WAITING, bundle, packageName)

    fun jumpInCalling(context: Context, bundle: Bundle, packageName: String) =
        jump(context, ACTION_IN_CALLING, bundle, packageName)

    private fun jump(context: Context, action: String, bundle: Bundle, packageName: String) {
        val intent = Intent(action).setPackage(packageName).putExtras(bundle)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            LogUtils.e(TAG, "jump $action e=$e")
        }
    }
}
