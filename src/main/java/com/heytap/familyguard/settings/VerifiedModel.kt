/*
 * Holds the verification state for VerifiedActivity: it runs the real-name check through the
 * member repository and hands the age query and the quit to VerifiedHelp, publishing each result
 * through LiveData that the activity observes.
 */
package com.heytap.familyguard.settings

import android.app.Activity
import android.app.Application
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.heytap.familyguard.account.data.IMemberRepository
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.VerifiedHelp
import kotlinx.coroutines.launch

@HiltViewModel
class VerifiedModel @Inject constructor(
    application: Application,
    private val memberRepository: IMemberRepository,
    val verifiedHelp: VerifiedHelp
) : AndroidViewModel(application) {

    val verifiedResponse = MutableLiveData<BaseResponse<Any>>()

    val quitResponse = MutableLiveData<BaseResponse<Any>>()

    /**
     * The verify-code SDK is initialised with the application before the quit request; a null
     * response is dropped, so quitResponse only receives non-null values.
     */
    fun quitFamily(activity: Activity) {
        verifiedHelp.initVerifyCodeSdk(activity.application)
        verifiedHelp.verifiedQuitFamily(activity, object: VerifiedHelp.QuitResponseCallback {
            override fun onResponse(response: BaseResponse<Any>?) {
                response?.let {
                   quitResponse.postValue(it)
                }
            }

        })
    }


    fun requestRealNameVerify(userRealName: String, userIdNumber: String) {
        OppoLog.i(TAG, "requestRealNameVerify")

        // Runs in viewModelScope, so the request is cancelled when the model is cleared; postValue
        // hands the result to the main thread.
        viewModelScope.launch {
            val response = memberRepository.requestRealNameVerify(userRealName, userIdNumber, "OPPO")
            verifiedResponse.postValue(response)
        }

    }

    /**
     * The result arrives through verifiedHelp.userAge, not as a return value.
     */
    fun getUserAge() {
        verifiedHelp.requestUserAge()
    }

    companion object {
        private const val TAG = "VerifiedModel"
    }
}
