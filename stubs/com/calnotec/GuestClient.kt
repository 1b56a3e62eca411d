// Stand-in for the account SDK's guest-mode client: a guest has no account, so every call answers
// that nobody is signed in and login is refused.
package com.calnotec

import android.content.Context
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.bean.AcLoginParam
import com.platform.usercenter.account.ams.clients.IAcAccountClient
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.account.ams.ipc.ResponseEnum

class GuestClient : IAcAccountClient {
    private fun <T> none(): AcApiResponse<T> = AcApiResponse.of(ResponseEnum.NOT_LOGIN)

    override fun getSdkToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) = callback.call(none())

    override fun login(context: Context, isShowPage: Boolean, callback: AcCallback<AcApiResponse<AcAccountToken>>) =
        callback.call(none())

    override fun loginWithParam(
        context: Context,
        isShowPage: Boolean,
        loginParam: AcLoginParam?,
        callback: AcCallback<AcApiResponse<AcAccountToken>>
    ) = callback.call(none())

    override fun getH5Token(callback: AcCallback<AcApiResponse<AcAccountToken>>) = callback.call(none())

    override fun isTokenExist(): Boolean = false

    override fun getId(): AcApiResponse<String> = none()

    override fun getAccountToken(): AcApiResponse<AcAccountToken> = none()

    override fun switchEnv(env: Int, isOpOverSea: Boolean?): Boolean = false

    override fun getAccountTokenAsync(callback: AcCallback<AcApiResponse<AcAccountToken>>) = callback.call(none())

    override fun getAccountInfo(callback: AcCallback<AcApiResponse<AcAccountInfo>>) = callback.call(none())

    override fun refreshToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) = callback.call(none())
}
