// Stand-in for the older account SDK entry point, answering from the device's one local account
// (see LocalAccountStore).
package com.heytap.usercenter.accountsdk

import android.content.Context
import android.util.Log
import com.heytap.usercenter.accountsdk.http.AccountNameTask
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.platform.usercenter.account.ams.LocalAccountStore

object AccountAgent {
    @Volatile
    private var agent: AccountAgentInterface? = null

    @JvmStatic
    fun register(context: Context, agent: AccountAgentInterface) {
        this.agent = agent
        Log.i("AccountAgent", "agent registered: ${agent.javaClass.name}")
    }

    @JvmStatic
    fun isGuest(context: Context?): Boolean = false

    /** The signed-in account's token, or null when nobody is signed in. */
    @JvmStatic
    fun getToken(context: Context, appId: String): String? = LocalAccountStore.current(context)?.accessToken

    @JvmStatic
    fun reqSignInAccount(
        context: Context,
        appId: String,
        callback: AccountNameTask.onReqAccountCallback<SignInAccount>
    ) {
        callback.onReqStart()
        callback.onReqLoading()
        val account = LocalAccountStore.current(context)
        callback.onReqFinish(
            if (account == null) SignInAccount(false, "", SignInAccount.UserInfo(""))
            else SignInAccount(true, account.accessToken, SignInAccount.UserInfo(account.ssoid))
        )
    }
}
