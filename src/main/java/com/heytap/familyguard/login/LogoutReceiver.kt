/*
 * Resets the shared login state when one of four account-logout broadcasts arrives, and only logs
 * any other action. The reset runs in a GlobalScope coroutine. It writes logged-out values into
 * SingletonRepository, clears the account SDK's stored preferences, publishes new family and login
 * status values, and then asks SystemLimitManager to recheck with code 8.
 */
package com.heytap.familyguard.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.syslimit.SystemLimitManager
import com.heytap.usercenter.accountsdk.helper.AccountPrefUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LogoutReceiver : BroadcastReceiver() {
    companion object {
        private const val TAG = "LogoutReceiver"
        private const val TARGET_ACTION1 = "com.heytap.msp.usercenter.account_logout"
        private const val TARGET_ACTION2 = "com.oppo.usercenter.account_logout"
        private const val TARGET_ACTION3 = "com.heytap.usercenter.account_logout"
        private const val TARGET_ACTION4 = "oppo.intent.action.usercenter.ACCOUNT_LOGOUT"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        OppoLog.d(TAG, "onReceive action = $action")
        when (action) {
            // GlobalScope.launch returns at once, so onReceive finishes before the reset runs;
            // launch without a dispatcher runs off the main thread, which is why the LiveData
            // fields are set with postValue.
            TARGET_ACTION1, TARGET_ACTION2, TARGET_ACTION3, TARGET_ACTION4 -> GlobalScope.launch {
                SingletonRepository.instance.setUserTokenValid(-1)
                SingletonRepository.instance.setLoginFailCode(-1)
                SingletonRepository.instance.setFamilyId(0L)
                SingletonRepository.instance.familyStatus.postValue(0)
                SingletonRepository.instance.setUserToken("")
                // The stored account data is cleared before loginStatus is posted, so observers of
                // the new status see the preferences already gone.
                AccountPrefUtils.clearData(context)
                SingletonRepository.instance.loginStatus.postValue(4)
                // This comes after every field above is reset, so the limit check runs against the
                // cleared state.
                SystemLimitManager.sendCheckSystemLimit(8)
            }
        }
    }
}
