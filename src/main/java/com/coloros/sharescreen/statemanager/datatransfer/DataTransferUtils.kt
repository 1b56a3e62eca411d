package com.coloros.sharescreen.statemanager.datatransfer

import com.coloros.sharescreen.common.utils.LogUtil
import com.coloros.sharescreen.statemanager.StateManager
import com.coloros.sharescreen.statemanager.datatransfer.dataType.AllowControlData
import com.coloros.sharescreen.statemanager.datatransfer.dataType.OperateTraceData
import com.coloros.sharescreen.statemanager.datatransfer.dataType.RequestControlData
import com.coloros.sharescreen.statemanager.datatransfer.dataType.ResolutionData
import com.coloros.sharescreen.statemanager.datatransfer.dataType.ScreenLockData
import com.coloros.sharescreen.statemanager.datatransfer.dataType.SupportFunctionData
import com.coloros.sharescreen.statemanager.datatransfer.dataType.SwitchRoleData

/**
 * The Data transfer utils
 */
object DataTransferUtils {
    private val sender = SendDataImpl()

    /**
     * Send local screen locked data to destination
     * @param locked Boolean screen locked or not
     */
    fun sendScreenLocked(locked: Boolean) {
        LogUtil.debug("DataTransferUtils", "sendScreenLockedData: $locked")
        sender.sendData(ScreenLockData(locked))
    }

    /**
     * Send screen resolution to device.
     * @param resolution String
     */
    fun sendResolution(resolution: String) {
        LogUtil.debug("DataTransferUtils", "sendScreenSizeResolution resolution${resolution}")
        sender.sendData(ResolutionData(resolution))
    }

    /**
     * Send allow control set data.
     * @param allow Boolean allow control state
     */
    fun sendAllowControl(allow: Boolean) {
        sender.sendData(AllowControlData(allow))
        // Besides notifying the other side, this also updates the local ortc control permission to
        // the same value.
        StateManager.getInstance().setOrtcEnabled(allow)
    }

    /**
     * Send request control data.
     * @param type Int request control type
     */
    fun sendRequestControl(type: Int) {
        LogUtil.debug("DataTransferUtils", "setRequestData $type")
        sender.sendData(RequestControlData(type))
    }

    /**
     * Send support function types.
     */
    fun sendSupportFunction() {
        // Advertises the functions this side supports, as reported by VersionSupporter.
        sender.sendData(SupportFunctionData(VersionSupporter.getThisSideSupportFunctions()))
    }

    /**
     * Send switch role: host
     */
    fun sendSwitchRoleHost() {
        // Role code 2 means host here and 1 means client. The receiving side must use the same
        // codes.
        sender.sendData(SwitchRoleData(2))
    }

    /**
     * Send switch role: client
     */
    fun sendSwitchRoleClient() {
        sender.sendData(SwitchRoleData(1))
    }

    /**
     * Send operate trace [on|off]
     * @param trace Boolean operate trace state
     */
    fun sendOperateTrace(trace: Boolean) {
        sender.sendData(OperateTraceData(trace))
    }
}
