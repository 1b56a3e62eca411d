package telephony

import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.coloros.sharescreen.common.utils.LogUtil
import com.coloros.sharescreen.interfacemanager.InterfaceManager
import sharestatus.ErrorCode

class CallStateListener : PhoneStateListener() {

    private val tag = "MyPhoneStateListener"

    override fun onCallStateChanged(state: Int, incomingNumber: String?) {
        super.onCallStateChanged(state, incomingNumber)
        LogUtil.d(tag, "onCallStateChanged = $state")
        // Only off-hook is reported as an error; ringing and idle are just logged. Every off-hook
        // callback reports it again.
        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            InterfaceManager.handleError(ErrorCode.SELF_INCALL)
        }
    }
}
