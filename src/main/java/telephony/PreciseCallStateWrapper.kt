package telephony

import com.coloros.sharescreen.common.utils.LogUtil
import com.coloros.sharescreen.common.utils.ReflectUtils

object PreciseCallStateWrapper {
    private val tag = "PreciseCallStateWrapper"
    /**
     * These defaults stay in place when reflection returns null. Each constant is replaced on its
     * own.
     */
    private var activeState: Int = 1;
    private var holdingState: Int = 2;
    private var waitingState: Int = 6;
    init {
        var obj = ReflectUtils.getStaticValue("android.telephony.PreciseCallState", "PRECISE_CALL_STATE_ACTIVE")
        LogUtil.d(tag,"active obj = $obj")
        // A non-null value that is not an Int throws here, during object initialization.
        if (obj != null) activeState = obj as Int
        obj = ReflectUtils.getStaticValue("android.telephony.PreciseCallState", "PRECISE_CALL_STATE_HOLDING")
        LogUtil.d(tag,"holding obj = $obj")
        if (obj != null) holdingState = obj as Int
        obj = ReflectUtils.getStaticValue("android.telephony.PreciseCallState", "PRECISE_CALL_STATE_WAITING")
        LogUtil.d(tag,"waiting obj = $obj")
        if (obj != null) waitingState = obj as Int
    }

    fun getActiveState(): Int {
        return activeState
    }

    fun getHoldingState(): Int {
        return holdingState
    }

    fun getWaitingState(): Int {
        return waitingState
    }
}
