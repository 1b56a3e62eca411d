// Stand-in for the account SDK's provider client, the sign-in stand-in's client: it answers from
// the device's one local account (see LocalAccountStore), and its login call signs that account in.
package com.calnotec

import android.content.Context
import com.platform.usercenter.account.ams.LocalAccountStore
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.bean.AcLoginParam
import com.platform.usercenter.account.ams.clients.IAcAccountClient
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.account.ams.ipc.ResponseEnum

object AcClientProvider {
    @Volatile
    private var client: ProviderClient? = null

    @JvmStatic
    @Synchronized
    fun get(context: Context): ProviderClient =
        client ?: ProviderClient(context.applicationContext).also { client = it }

    class Settings internal constructor() {
        @Volatile
        var timeout: Long = 0
            private set

        fun setTimeout(timeout: Long) {
            this.timeout = timeout
        }
    }

    class ProviderClient internal constructor(private val context: Context) : IAcAccountClient {
        val settings = Settings()

        private fun tokenResponse(): AcApiResponse<AcAccountToken> =
            LocalAccountStore.current(context)?.let { AcApiResponse.success(it) }
                ?: AcApiResponse.of(ResponseEnum.NOT_LOGIN)

        override fun getSdkToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
            callback.call(tokenResponse())
        }

        /** The login page of the stand-in: signs the local account in at once. */
        override fun login(context: Context, isShowPage: Boolean, callback: AcCallback<AcApiResponse<AcAccountToken>>) {
            callback.call(AcApiResponse.success(LocalAccountStore.signIn(context)))
        }

        override fun loginWithParam(
            context: Context,
            isShowPage: Boolean,
            loginParam: AcLoginParam?,
            callback: AcCallback<AcApiResponse<AcAccountToken>>
        ) {
            login(context, isShowPage, callback)
        }

        override fun getH5Token(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
            callback.call(tokenResponse())
        }

        override fun isTokenExist(): Boolean = LocalAccountStore.current(context) != null

        override fun getId(): AcApiResponse<String> =
            LocalAccountStore.current(context)?.let { AcApiResponse.success(it.ssoid) }
                ?: AcApiResponse.of(ResponseEnum.NOT_LOGIN)

        override fun getAccountToken(): AcApiResponse<AcAccountToken> = tokenResponse()

        override fun switchEnv(env: Int, isOpOverSea: Boolean?): Boolean = false

        override fun getAccountTokenAsync(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
            callback.call(tokenResponse())
        }

        override fun getAccountInfo(callback: AcCallback<AcApiResponse<AcAccountInfo>>) {
            val account = LocalAccountStore.current(context)
            callback.call(
                if (account == null) AcApiResponse.of(ResponseEnum.NOT_LOGIN)
                else AcApiResponse.success(AcAccountInfo(account.ssoid, "user${account.ssoid.takeLast(4)}"))
            )
        }

        override fun refreshToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
            callback.call(tokenResponse())
        }
    }
}
