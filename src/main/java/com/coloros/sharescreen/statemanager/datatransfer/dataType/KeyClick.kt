/*
 * Message holding one keyCode int, sent as data type 1, with isNeedReply false so no reply is
 * requested.
 */
package com.coloros.sharescreen.statemanager.datatransfer.dataType

import com.coloros.sharescreen.interfacemanager.ortc.BaseTransferData

class KeyClick (var keyCode: Int) : BaseTransferData() {
    override fun getDataType(): Int {
        return 1
    }
    /**
     * 该字段标识是否回传，如果当前发送的通信消息不希望回传，则返回false
     */
    override fun isNeedReply(): Boolean {
        return false
    }
}
