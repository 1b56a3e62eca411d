// Stand-in for the account SDK's entry point: hands out the account client of an app id, backed
// by the device's one local account (see LocalAccountStore).
package com.platform.usercenter.account.ams

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log
import com.platform.usercenter.BaseApp
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.bean.AcLoginParam
import com.platform.usercenter.account.ams.clients.IAcAccountClient
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.common.constants.AccountLoginStatus
import java.util.concurrent.CopyOnWriteArrayList

object AcAccountManager {
    private const val TAG = "AcAccountManager"

    @Volatile
    private var context: Context? = null
    private val configs = HashMap<String, AcAccountConfig>()
    private val appIds = HashSet<String>()
    private val clients = HashMap<String, IAcAccountClient>()
    private val logoutCallbacks = CopyOnWriteArrayList<ILogoutCallback>()

    private fun setUp(context: Context, appId: String) {
        val appContext = context.applicationContext
        this.context = appContext
        BaseApp.mContext = appContext
        synchronized(this) { appIds.add(appId) }
        Log.i(TAG, "init appId=$appId")
    }

    @JvmStatic
    fun init(context: Context, config: AcAccountConfig) {
        synchronized(this) { configs[config.appId] = config }
        setUp(context, config.appId)
    }

    @JvmStatic
    fun init(context: Context, config: AcOpenAccountConfig) {
        setUp(context, config.appId)
    }

    @JvmStatic
    fun getConfig(appId: String): AcAccountConfig? = synchronized(this) { configs[appId] }

    /** The client of an app id that was set up with [init]; null before that. */
    @JvmStatic
    fun getClient(appId: String): IAcAccountClient? {
        val appContext = context ?: return null
        return synchronized(this) {
            if (appId !in appIds) null else clients.getOrPut(appId) { LocalClient(appContext) }
        }
    }

    @JvmStatic
    fun getAccountLoginStatus(): AccountLoginStatus {
        val appContext = context ?: return AccountLoginStatus.LOGOUT
        return if (LocalAccountStore.current(appContext) != null) AccountLoginStatus.LOGIN else AccountLoginStatus.LOGOUT
    }

    @JvmStatic
    fun isGuest(): Boolean = false

    /** The device's account settings page. */
    @JvmStatic
    fun getAccountSettingIntent(context: Context): Intent =
        Intent(Settings.ACTION_SYNC_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    @JvmStatic
    fun registerLogoutCallback(callback: ILogoutCallback) {
        logoutCallbacks.addIfAbsent(callback)
    }

    @JvmStatic
    fun unregisterLogoutCallback(callback: ILogoutCallback) {
        logoutCallbacks.remove(callback)
    }

    internal fun notifyLogout() {
        logoutCallbacks.forEach { it.onLogout() }
    }

    private class LocalClient(private val context: Context) : IAcAccountClient {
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
