/*
 * Gives implementers a default way to invite a user by account: managerRepo.sendInvite runs
 * through the request extension, and the success or failure callback then runs on the main
 * dispatcher. Failures with one of three known codes also show a toast with a matching message
 * before onFailure gets the code; other codes show no toast.
 */
package com.heytap.familyguard.invite

import android.content.Context

import com.heytap.familyguard.account.R
import com.heytap.familyguard.account.data.ManagerRepo
import com.heytap.familyguard.common.extension.request
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.widget.CancelPrevToast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

interface IInviteByAccountHandler {

    val managerRepo: ManagerRepo

    suspend fun doInviteByAccount(account: String,
                                  context: Context,
                                  onSuccess: (() -> Unit)?,
                                  onFailure: ((code: Int) -> Unit)?) {
        managerRepo.sendInvite(account).request({
            OppoLog.d("IInviteByAccountHandler", "doInviteByAccount success")
            withContext(Dispatchers.Main) {
                onSuccess?.invoke()
            }
        }, { code, _, _ ->
            OppoLog.d("IInviteByAccountHandler", "doInviteByAccount fail code: $code")
            // The message is looked up before switching to Main, so only the toast and the
            // callback run there.
            val failureString = getFailureString(context, code)
            withContext(Dispatchers.Main) {
                if (null != failureString) {
                    CancelPrevToast.toast(context, failureString)
                }
                onFailure?.invoke(code)
            }
        })
    }

    /**
     * Maps three error codes to string resources; any other code gives null, which suppresses the
     * toast.
     */
    private fun getFailureString(context: Context, code: Int): String? {
        return when (code) {
            2001020 -> context.getString(R.string.home_page_invite_msg_max_receive)
            2001021 -> context.getString(R.string.home_page_invite_msg_self)
            2001022 -> context.getString(R.string.home_page_invite_msg_has_joined)
            else -> null
        }
    }

}
