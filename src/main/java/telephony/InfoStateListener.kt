package telephony

import com.coloros.sharescreen.common.utils.LogUtil
import com.coloros.sharescreen.statemanager.StateManager
import com.oplus.compat.telephony.PhoneStateListenerNative
import com.oplus.compat.telephony.PreciseCallStateNative
import sharestatus.NoticeReason

class InfoStateListener : PhoneStateListenerNative() {

    private val tag = "InfoStateListener"
    /**
     * clearInfoState resets both slots to 0. isSpeaking is true when either slot holds the active,
     * waiting or holding value.
     */
    private var foregroundState = 0
    private var backgroundState = 0

    fun clearInfoState() {
        LogUtil.d(tag, "clear info state")
        foregroundState = 0
        backgroundState = 0
    }

    fun isSpeaking(): Boolean {
        LogUtil.d(tag, "getSpeakingState() $foregroundState, $backgroundState")
        return isSpeakingCallState(foregroundState) || isSpeakingCallState(backgroundState)
    }

    override fun onPreciseCallStateChanged(pcsn: PreciseCallStateNative?) {
        // Read before the update, so the reason is sent only when the speaking result flips, not
        // on every callback.
        val lastSpeakingState = isSpeaking()
        LogUtil.d(tag, "on info state changed: ${pcsn?.ringingCallState}, ${pcsn?.foregroundCallState}, ${pcsn?.backgroundCallState}, lastSpeakingState=$lastSpeakingState")
        // A null argument leaves both states unchanged, so no reason is sent.
        pcsn?.apply { foregroundState = foregroundCallState }
        pcsn?.apply { backgroundState = backgroundCallState }
        if (isSpeaking() != lastSpeakingState) {
            StateManager.getInstance().updateReason(NoticeReason.THIS_SIDE_CALL_STATE_CHANGED)
        }
    }

    private fun isSpeakingCallState(state: Int): Boolean {
        return state == PreciseCallStateWrapper.getActiveState() || state == PreciseCallStateWrapper.getWaitingState()
                || state == PreciseCallStateWrapper.getHoldingState()
    }
}
