/*
 * Routes each IAcAccountClient call to one of three backends, chosen again on every call: a guest
 * client, an AccountClient when the checker reports it available, or the client from
 * AcClientProvider with its timeout taken from the appId's config. On a matching device, before
 * the provider path is used, an agent class is loaded by reflection and registered with
 * AccountAgent, and a load failure is reported through the caller's error lambda. Each override
 * passes two lambdas to withClient. Async methods answer through their callback, while sync ones
 * capture the chosen client's result in a local variable.
 */
package com.calnotec

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.AccountAgentInterface
import com.platform.usercenter.account.ams.AcAccountConfig
import com.platform.usercenter.account.ams.AcAccountManager
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.bean.AcLoginParam
import com.platform.usercenter.account.ams.clients.IAcAccountClient
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.common.constants.AcConstants
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcMD5Util
import com.platform.usercenter.tools.os.UCRuntimeEnvironment
import java.util.Locale

class AccountClientWrapper(
    val appId: String,
    var mContext: Context
) : IAcAccountClient {

    /**
     * Both clients are built only the first time their branch is picked, and the same instance is
     * reused afterwards.
     */
    private val guestClient: Lazy<GuestClient> = lazy { GuestClient() }
    private val accountClient: Lazy<AccountClient> = lazy { AccountClient(appId, mContext) }
    /**
     * Stays null until reflective loading succeeds, so the device check below runs again on every
     * call while it is null.
     */
    private var opAgent: AccountAgentInterface? = null

    /**
     * Calls exactly one of the two lambdas, synchronously, before returning. The error lambda is
     * reached only when loading the agent throws.
     */
    private fun withClient(
        onIncorrectState: (Int, String) -> Unit,
        onCorrectState: (IAcAccountClient) -> Unit
    ) {
        // Guest mode from either source takes priority over every other check.
        if (AcAccountManager.isGuest() || AccountAgent.isGuest(null)) {
            onCorrectState(guestClient.value)
        } else {
            if (LogUtil.checker.isAccountClientAvailable(mContext)) {
                onCorrectState(accountClient.value)
            } else {
                // Once an agent has been loaded, device detection and registration are skipped on
                // later calls.
                if (opAgent == null) {
                    var isOpDevice: Boolean
                    try {
                        // Compares the MD5 of the upper-cased device brand with a known hash
                        val brandLowerCase = Build.BRAND.uppercase(Locale.getDefault())
                        val brandMD5L = AcMD5Util.md5Hex(brandLowerCase)
                        // isOpDevice is true only on an exact hash match. Any exception from
                        // reading or hashing the brand falls through to false, which means no
                        // agent is loaded.
                        isOpDevice = TextUtils.equals("5836b6c1f251363d1ebc8e1c2e1fb9b9", brandMD5L)
                    } catch (e: Throwable) {
                        AcLogUtil.e("AcApkUtils", "isOpDevice failed $e")
                        isOpDevice = false
                    }
                    // Both a matching device and an installed package are needed. Otherwise the
                    // code goes straight to the provider path with opAgent still null.
                    if (isOpDevice && OpsAccountChecker.isInstalled(
                            this.mContext,
                            AcConstants.PACKAGE_NAME_OPS_ACCOUNT
                        )
                    ) {
                        AcLogUtil.i(TAG, "try to init opAgent")
                        val config = AcAccountManager.getConfig(appId)
                        // A missing config counts as false.
                        val isOpHeytap: Boolean = config?.isOpHeytap == true
                        // Initialised before sIsExp is read on the next branch.
                        UCRuntimeEnvironment.init(this.mContext)
                        AcLogUtil.i(
                            TAG, "initOpAgent，try to initial opAgent, isHt? $isOpHeytap"
                        )
                        try {
                            // The wrapper's Boolean constructor receives the negation of
                            // isOpHeytap. For example, when sIsExp is true and isOpHeytap is
                            // false, it receives true.
                            if (UCRuntimeEnvironment.sIsExp || isOpHeytap) {
                                AcLogUtil.i(
                                    TAG, "initOpAgent，try to init opAccount"
                                )
                                this.opAgent = Class.forName("com.heytap.OPAccountAgentWrapper")
                                    .getConstructor(java.lang.Boolean.TYPE)
                                    .newInstance(!isOpHeytap) as AccountAgentInterface
                            } else {
                                AcLogUtil.i(
                                    TAG, "initOpAgent，try to init opOwn"
                                )
                                this.opAgent = Class.forName("com.heytap.opsdk.OPOwnAccountAgentWrapper")
                                    .newInstance() as AccountAgentInterface
                            }
                            // A local copy lets the mutable property be smart-cast to non-null for
                            // register.
                            val opAgent1 = this.opAgent
                            if (opAgent1 != null) {
                                AccountAgent.register(
                                    this.mContext, opAgent1
                                )
                            }
                        } catch (e: Throwable) {
                            // Any reflection or cast failure ends the call here, and the provider
                            // client is not used. opAgent may still be null, so the next call
                            // tries again.
                            AcLogUtil.e(TAG, "find opAgent error! $e")
                            val response = ResponseEnum.ERROR_GET_OP_AGENT_ERROR
                            onIncorrectState(response.code, response.remark)
                            return
                        }
                    }
                }
                val config = AcAccountManager.getConfig(appId)
                // The timeout is written into the shared provider's settings on every call before
                // it is handed out, so the latest config wins.
                val timeout = config?.timeout ?: AcAccountConfig.DEFAULT_REQ_TIMEOUT
                AcClientProvider.get(this.mContext).settings.setTimeout(timeout)
                onCorrectState(AcClientProvider.get(this.mContext))
            }
        }
    }

    override fun getSdkToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        // The error lambda wraps the code and remark in a response and delivers it through the
        // same callback used for success.
        withClient({ code, message ->
            callback.call(AcApiResponse(code, message))
        }, { acAccountClient -> acAccountClient.getSdkToken(callback) })
    }

    override fun login(context: Context, isShowPage: Boolean, callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        withClient({ code, message ->
            callback.call(AcApiResponse(code, message))
        }, { acAccountClient -> acAccountClient.login(context, isShowPage, callback) })
    }

    override fun loginWithParam(
        context: Context,
        isShowPage: Boolean,
        loginParam: AcLoginParam?,
        callback: AcCallback<AcApiResponse<AcAccountToken>>
    ) {
        withClient({ code, message ->
            callback.call(AcApiResponse(code, message))
        }, { acAccountClient -> acAccountClient.loginWithParam(context, isShowPage, loginParam, callback) })
    }

    override fun getH5Token(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        withClient( { code, message ->
            callback.call(AcApiResponse(code, message))
        }, { acAccountClient -> acAccountClient.getH5Token(callback) })
    }

    override fun isTokenExist(): Boolean {
        // Returns false when agent loading fails.
        var isTokenExist = false
        withClient({ code, message ->
            isTokenExist = false
        }, { acAccountClient -> isTokenExist = acAccountClient.isTokenExist() })
        return isTokenExist
    }

    override fun getId(): AcApiResponse<String> {
        // Starts as an unknown-client error, but withClient always replaces it, either with the
        // client's id or with the loading-error response.
        var acApiResponse: AcApiResponse<String> =
            AcApiResponse(ResponseEnum.ERROR_UNKNOWN_CLIENT_ERROR.code,
                ResponseEnum.ERROR_UNKNOWN_CLIENT_ERROR.remark)
        withClient({ code, message ->
            acApiResponse = AcApiResponse(
                code,
                message
            )
        }, { acAccountClient -> acApiResponse = acAccountClient.id })
        return acApiResponse
    }

    override fun getAccountToken(): AcApiResponse<AcAccountToken> {
        var acApiResponse: AcApiResponse<AcAccountToken> =
            AcApiResponse(ResponseEnum.ERROR_UNKNOWN_CLIENT_ERROR.code,
                ResponseEnum.ERROR_UNKNOWN_CLIENT_ERROR.remark)
        // Same pattern as getId, with the token response replacing the default.
        withClient( { code, message -> acApiResponse = AcApiResponse(code, message) },
            { acAccountClient -> acApiResponse = acAccountClient.getAccountToken() })
        return acApiResponse
    }

    override fun switchEnv(env: Int, isOpOverSea: Boolean?): Boolean {
        var switched = false
        // The error lambda does nothing, so a loading failure shows up only as a false return.
        withClient({ _, _ ->
        }, { acAccountClient: IAcAccountClient -> switched = acAccountClient.switchEnv(env, isOpOverSea) })
        return switched
    }

    override fun getAccountTokenAsync(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        // Like the other callback methods, a loading failure and a real client reply reach the
        // caller through one callback.
        withClient({ code: Int, message: String ->
            callback.call(AcApiResponse(code, message))
        }, { acAccountClient: IAcAccountClient -> acAccountClient.getAccountTokenAsync(callback) })
    }

    override fun getAccountInfo(callback: AcCallback<AcApiResponse<AcAccountInfo>>) {
        withClient({ code: Int, message: String ->
            callback.call(AcApiResponse(code, message))
        }, { acAccountClient: IAcAccountClient -> acAccountClient.getAccountInfo(callback) })
    }

    override fun refreshToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        withClient({ code: Int, message: String ->
            callback.call(AcApiResponse(code, message))
        }, { acAccountClient: IAcAccountClient -> acAccountClient.refreshToken(callback) })
    }

    companion object {
        const val TAG = "AcClientWrapper"
    }
}
