/*
 * Fetches an account token in the background and, on success, records that the account is
 * authorized and stores the token. The whole flow runs in one IO coroutine in viewModelScope. It
 * reads app secret info for the release environment, gets a client for its app id and reads the
 * token response. If the app id, client or response is null, it stops without any signal. On
 * success, a second coroutine saves the authorized flag and writes the token and response code
 * into SingletonRepository.
 */
package com.heytap.familyguard.account.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.network.EnvironmentSwitch
import com.heytap.familyguard.common.utils.ApkInfoHelper
import com.platform.usercenter.account.ams.AcAccountManager
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.clients.IAcAccountClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MemberAuthViewModel : ViewModel() {
    companion object {
        private const val TAG = "MemberAuthViewModel"
    }

    fun acquireAccountToken() {
        // Runs on the IO dispatcher, off the main thread; it is cancelled when the activity-scoped
        // ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            val appSecretInfo = ApkInfoHelper.getAppSecretInfo(BaseApplication.application, EnvironmentSwitch.releaseEnvironment)
            val client: IAcAccountClient? = appSecretInfo.appId?.let {
                AcAccountManager.getClient(it)
            }
            // The response code is logged whenever a response exists, whether or not it succeeded.
            val accountToken: AcApiResponse<AcAccountToken>? = client?.accountToken
            accountToken?.apply {
                OppoLog.d(TAG, "getToken code: $code")
                if (isSuccess){
                    // A nested launch, so the save and the repository writes happen in a separate
                    // coroutine after this block finishes.
                    viewModelScope.launch(Dispatchers.IO) {
                        dataStore.saveData(PreferenceKeys.IS_ACCOUNT_AUTHED, true)
                        SingletonRepository.instance.apply {
                            // A missing access token is stored as an empty string rather than
                            // null.
                            setUserToken(data?.accessToken?: "")
                            // Stores the response's status code, not a boolean, as the token-valid
                            // value.
                            setUserTokenValid(code)
                        }
                    }
                }
            }
        }

    }
}
