/*
 * Sends transfer data through InterfaceManager.getOrtcManager(). When the data asks for a reply
 * and VersionSupporter allows replies, it resends the data until a ReplyData for its type arrives.
 * Pending resend jobs live in a companion map keyed by data type, shared by every SendDataImpl
 * instance. onReceiveData handles both directions: a ReplyData cancels the job for the type it
 * names, and other data that needs a reply is answered with a type 9 ReplyData.
 */
package com.coloros.sharescreen.statemanager.datatransfer

import com.coloros.sharescreen.common.utils.LogUtil
import com.coloros.sharescreen.interfacemanager.InterfaceManager
import com.coloros.sharescreen.interfacemanager.ortc.BaseTransferData
import com.coloros.sharescreen.statemanager.datatransfer.dataType.ReplyData
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SendDataImpl {
    companion object {
        // data type,job
        private val jobs = ConcurrentHashMap<Int, Job>()

    }

    private fun needsReply(data: BaseTransferData): Boolean {
        return data.isNeedReply() && VersionSupporter.isReplyDataSupported()
    }
    /**
     * When receive other side orc message
     */
    fun onReceiveData(transferData: BaseTransferData) {
        if (transferData is ReplyData) {
            // With no pending job for that type, the cancel is skipped and the remove does
            // nothing.
            val job = jobs[transferData.receivedDataType]
            job?.cancel()
            LogUtil.debug("SendDataImpl", "onReceiveData, cancel job")
            jobs.remove(transferData.receivedDataType)
        } else {
            if (needsReply(transferData)) {
                val replyStr = DataTransferManager.getInstance()
                    .formatTransferData(9, ReplyData(transferData.getDataType()))
                if (replyStr != null) {
                    InterfaceManager.getOrtcManager().sendData(replyStr)
                }
            } else {
                LogUtil.debug("SendDataImpl", "not need reply")
            }
        }
    }

    /**
     * Send data to the other side; if a reply is needed, resend it every 3s
     * up to 2 times unless the reply cancels the job
     */
    fun sendData(data: BaseTransferData) {
        val dataStr = DataTransferManager.getInstance().formatTransferData(data.getDataType(), data)
        if (dataStr != null) {
            InterfaceManager.getOrtcManager().sendData(dataStr)
        }

        if (needsReply(data)) {
            val job = GlobalScope.launch(Dispatchers.IO) {
                var index = 0
                // First send at 0 s, resends at 3 s and 6 s, then the job ends, so at most three
                // sends go out if no reply comes.
                delay(3000)
                while (true) {
                    // Rechecked each round, so if reply support turns off, later rounds skip
                    // sending but the loop still runs to its end.
                    if (needsReply(data)) {
                        if (dataStr != null) {
                            InterfaceManager.getOrtcManager().sendData(dataStr)
                        }
                    }
                    index++

                    if (index < 2) {
                        delay(3000)
                    } else {
                        // The two-argument remove drops the entry only if it is still this job, so
                        // a newer job stored for the same type stays.
                        jobs.remove(data.getDataType(), coroutineContext[Job]!!)
                        return@launch
                    }

                }
            }
            // There is one entry per data type. A newer send of the same type replaces and
            // cancels the stored job.
            jobs.put(data.getDataType(), job)?.cancel()
        }
    }
}
