/*
 * Reacts to broadcasts announcing that an app was installed or removed by refreshing locally
 * stored version data through the injected HomeRepo. The work runs in a coroutine on the IO
 * dispatcher, so onReceive returns at once. Inside it, three checks must pass in order: the
 * privacy policy has been accepted, the packageName extra matches one of three fixed package
 * names, and the shared login state holds the valid code. Any failed check logs and ends the
 * coroutine without touching the repository.
 */
package com.heytap.familyguard.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.PrivacyUtils
import com.heytap.familyguard.home.repository.HomeRepo
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AndroidEntryPoint(BroadcastReceiver::class)
class AppInstallReceiver : Hilt_AppInstallReceiver() {
    companion object {
        const val TAG = "AppInstallReceiver"
        const val APP_INSTALLED = "coloros.familyguard.action.APP_INSTALLED"
        const val APP_REMOVED = "coloros.familyguard.action.APP_REMOVED"
    }

    @Inject
    lateinit var homeRepo: HomeRepo

    override fun onReceive(context: Context?, intent: Intent?) {
        // super.onReceive must run first because the Hilt-generated base class performs injection
        // there; without it homeRepo would still be uninitialized when updateLocalVersion is
        // reached.
        super.onReceive(context, intent)
        GlobalScope.launch(Dispatchers.IO) {
            if (!PrivacyUtils.checkPrivacyPolicy()) {
                OppoLog.i(TAG, "don't agree,return")
                return@launch
            }
            // A missing intent or extra leaves packageName null. Null matches none of the three
            // names below, so such a broadcast ends the coroutine at the package check.
            var packageName: String? = ""
            try {
                packageName = intent?.getStringExtra("packageName")
            } catch (e: Exception) {
            }
            OppoLog.d(TAG, "packageName : $packageName")

            if (!TextUtils.equals(packageName, "com.coloros.digitalwellbeing") &&
                !TextUtils.equals(packageName, "com.coloros.securityguard") &&
                !TextUtils.equals(packageName, "com.coloros.sharescreen")
            ) {
                OppoLog.w(TAG, "don't contain specific package,just return")
                return@launch
            }

            // Actions other than the two declared ones fall through the when and do nothing.
            when (intent?.action) {
                APP_INSTALLED, APP_REMOVED -> {
                    val status = SingletonRepository.getInstance().loginFailCodeLive.value
                    // -200 means the login is valid
                    if (status != -200) {
                        OppoLog.w(TAG, "login fail,just return")
                        return@launch
                    }
                    homeRepo.updateLocalVersion()
                }
            }
        }
    }
}
