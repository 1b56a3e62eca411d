// Stand-in for the account SDK's entry point: hands out the account client of an app id (the
// SDK's client wrapper, which reaches the provider client of the device's one local account, see
// com.calnotec.AcClientProvider and LocalAccountStore).
package com.platform.usercenter.account.ams

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log
import com.calnotec.AccountClientWrapper
import com.platform.usercenter.BaseApp
import com.platform.usercenter.account.ams.clients.IAcAccountClient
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
            if (appId !in appIds) null else clients.getOrPut(appId) { AccountClientWrapper(appId, appContext) }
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
}
