package guard

import com.coloros.sharescreen.common.utils.LogUtil
import com.coloros.sharescreen.common.utils.TimerUtil
import com.coloros.sharescreen.statemanager.StateManager
import sharestatus.ConnectFailReason
import java.util.Timer

/**
 * Guards the wait for an answer on the receiving side: when nobody answers within the time, the
 * share state hears WAITING_TIMEOUT. resetTimeout drops a running wait; startTimeout arms one.
 */
class WaitingGuardObserver private constructor() {

    companion object {
        private const val TAG = "WaitingGuardObserver"
        private val instance = WaitingGuardObserver()

        fun getInstance(): WaitingGuardObserver = instance
    }

    private var timer: Timer? = null

    /** Drops a running wait; the next one is armed by startTimeout with its own time. */
    @Synchronized
    fun resetTimeout(millis: Long) {
        LogUtil.d(TAG, "resetTimeout $millis")
        cancelTimeout()
    }

    @Synchronized
    fun startTimeout(millis: Long) {
        cancelTimeout()
        LogUtil.d(TAG, "startTimeout $millis")
        timer = TimerUtil.createTimerAndStart(millis) {
            synchronized(this) { timer = null }
            StateManager.getInstance().updateOrtcReason(ConnectFailReason.WAITING_TIMEOUT)
        }
    }

    @Synchronized
    fun cancelTimeout() {
        timer?.cancel()
        timer = null
    }
}
