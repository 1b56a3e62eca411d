/*
 * Packs a verify result into a Message's data Bundle, with the result as Gson JSON under
 * KEY_RESULT beside the business code, extra text and verify type, and sends it to the caller's
 * Messenger. Sending is one-way: a null messenger or a RemoteException only logs, so the caller
 * never learns of the failure.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.google.gson.Gson
import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.tools.log.UCLogUtil

/** Sends a verify result back to the caller's Messenger as JSON in the message's data. */
object SendMsgUtil {
    private const val TAG = "SendMsgUtil"
    /**
     * Keys the receiving side reads from the message data; they must match there.
     */
    const val KEY_RESULT = "key_verify_result"
    const val KEY_BUSINESS_CODE = "key_business_code"
    const val KEY_EXTRA = "key_extra"
    const val KEY_VERIFY_TYPE = "key_verify_type"

    @JvmStatic
    fun sendVerifyResultMessage(
        messenger: Messenger?,
        result: InnerVerifyResultData,
        businessCode: String?,
        extra: String?,
        verifyType: String
    ) {
        if (messenger == null) {
            UCLogUtil.i(TAG, "no messenger, result ${result.code} dropped")
            return
        }
        val message = Message.obtain()
        message.data = Bundle().apply {
            putString(KEY_RESULT, Gson().toJson(result))
            putString(KEY_BUSINESS_CODE, businessCode)
            putString(KEY_EXTRA, extra)
            putString(KEY_VERIFY_TYPE, verifyType)
        }
        try {
            messenger.send(message)
        } catch (e: RemoteException) {
            UCLogUtil.i(TAG, "send failed: ${e.message}")
        }
    }
}
