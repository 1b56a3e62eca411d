/*
 * Message holding one resolution string, sent as data type 8, with isNeedReply true so the peer is
 * asked to reply.
 */
package com.coloros.sharescreen.statemanager.datatransfer.dataType

import com.coloros.sharescreen.interfacemanager.ortc.BaseTransferData

class ResolutionData (var resolution: String) : BaseTransferData() {
    override fun getDataType(): Int {
        return 8
    }
    /**
     * 该字段标识是否回传，如果当前发送的通信消息不希望回传，则返回false
     */
    override fun isNeedReply(): Boolean {
        return true
    }
}
