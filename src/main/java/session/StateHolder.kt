package session

import com.coloros.sharescreen.request.RequestRecordInfo
import com.coloros.sharescreen.request.model.bean.AssistanceApply
import com.coloros.sharescreen.request.model.bean.PushApplyInfo
import floatstate.CurrentState

/**
 * Clears what a share leaves behind: the session's request records, and this side's record of the
 * other side.
 */
class StateHolder {

    fun clearSession() {
        RequestRecordInfo.pushReceiveInfo = PushApplyInfo()
        RequestRecordInfo.assistanceApply = AssistanceApply()
    }

    fun clearLocal() {
        CurrentState.setSessionId("")
        CurrentState.setRemoteDeviceName("")
    }
}
