/*
 * Clears the push-received flag in InitiatorNetRequest each time a dialog it is attached to is
 * dismissed, and logs under the waiting page's tag.
 */
package com.coloros.sharescreen.connecting.initiator.view

import android.content.DialogInterface
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.connecting.initiator.netrequest.InitiatorNetRequest

internal object SmsDialogDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        LogUtils.debug("WaitingActivity", "mSendSmsDialog OnDismissListener")
        InitiatorNetRequest.getInstance().setPushReceived(false)
    }
}
