/*
 * Carries the data type of a received message in receivedDataType. It is sent as type 9 and
 * isNeedReply is false, so it requests no further reply.
 */
package com.coloros.sharescreen.statemanager.datatransfer.dataType

import com.coloros.sharescreen.interfacemanager.ortc.BaseTransferData

/**
 * 对其它Type 的Ack包
 */
class ReplyData (var receivedDataType: Int) : BaseTransferData() {
    override fun getDataType(): Int {
        return 9
    }
    /**
     * 该字段标识是否回传，如果当前发送的通信消息不希望回传，则返回false
     */
    override fun isNeedReply(): Boolean {
        return false
    }
}
