/*
 * Runs an account verification flow that ends with an adult leaving the family, and fetches the
 * user's real-name age. Call initVerifyCodeSdk first: it loads the SDK credentials, and until then
 * they are null, so the verify request carries no keys and a successful verification never reaches
 * the quit request. The public verifiedQuitFamily starts the SDK and stores the caller's callback;
 * verifySysCallBack receives the result and, on success, calls the private verifiedQuitFamily,
 * which reports to quitResponse and that stored callback. requestUserAge reports through userAge
 * and ageResponse. Results are delivered from GlobalScope coroutines with postValue, so observers
 * receive them on the main thread.
 */
package com.heytap.familyguard.common.utils

import android.app.Activity
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.account.entity.AdultQuitFamilyParams
import com.heytap.familyguard.account.network.IMemberService
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.network.EnvironmentSwitch
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.sdk.verifysystembasic.AcVerifyAgent
import com.platform.usercenter.sdk.verifysystembasic.callback.VerifySysCallBack
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyParam
import com.platform.usercenter.tools.env.EnvConstantManager
import com.platform.usercenter.tools.env.IEnvConstant

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

class VerifiedHelp(
    val memberService: IMemberService
) {

    /**
     * Holds either a real age or one of the negative codes AGE_RESULT_CODE_UN_VERIFY (-1) or
     * AGE_RESULT_CODE_ERROR (-2).
     */
    val userAge = MutableLiveData<Int>()
    /**
     * Receives the raw server response only when the age request answers with a non-success body.
     */
    val ageResponse = MutableLiveData<BaseResponse<Any>>()
    /**
     * Receives the quit result, a cancel response with code -1, or null when the quit request
     * throws.
     */
    val quitResponse = MutableLiveData<BaseResponse<Any>>()
    /**
     * Makes initVerifyCodeSdk run its setup at most once per instance.
     */
    private var isInit = false

    private var appKey: String? = null
    private var appSecret: String? = null
    private var businessId: String? = null
    private var appId: String? = null

    companion object {
        const val VERIFY_RESULT_CODE_CANCEL = -1
        const val AGE_RESULT_CODE_ERROR = -2
        const val AGE_RESULT_CODE_UN_VERIFY = -1
        const val AGE_RESULT_CODE_DEFAULT = -1000
        private const val TAG = "VerifiedModel"
        /**
         * Server code for an account without real-name verification, which is mapped to
         * AGE_RESULT_CODE_UN_VERIFY.
         */
        const val VERIFY_RESULT_CODE_UN_VERIFY= 2005004

        const val VERIFY_RESULT_CODE_CANCEL_KEY= "VERIFY_RESULT_CODE_CANCEL"

    }

    /**
     * The coroutine is not tied to any lifecycle. If the response body is null, nothing is posted
     * and observers keep waiting.
     */
    private fun getRealNameInfoByUseId() {
        OppoLog.i(TAG, "getRealNameInfoByUseId")
        GlobalScope.launch {
            try {
            val body = memberService.requestRealNameInfo().body()
            if (body != null) {
                if (body.isSuccessful()) {
                    // The data is turned into text and parsed again as JSON, so {"age":17} posts
                    // 17. A missing "age" key throws and ends in the catch block, which posts -2.
                    val age = JSONObject("${body.data}").getInt("age")
                    OppoLog.i(TAG, "post a g e")
                    userAge.postValue(age)
                } else if (body.code == VERIFY_RESULT_CODE_UN_VERIFY) {
                    OppoLog.i(TAG, "post AGE_RESULT_CODE_UN_VERIFY")
                    ageResponse.postValue(body)
                    userAge.postValue(AGE_RESULT_CODE_UN_VERIFY)
                } else {
                    OppoLog.i(TAG, "post AGE_RESULT_CODE_ERROR")
                    ageResponse.postValue(body)
                    userAge.postValue(AGE_RESULT_CODE_ERROR)
                }
            }
            } catch (e: Exception) {
                OppoLog.e(TAG, "getRealNameInfoByUseId error $e")
                userAge.postValue(AGE_RESULT_CODE_ERROR)
            }
        }
    }

    /**
     * Repeated calls return early, so credentials picked up here keep the environment that was
     * active on the first call.
     */
    fun initVerifyCodeSdk(application: Application) {
        // init VerifyCode
        if (isInit) return
        // The credentials depend on whether the release environment is selected.
        val appSecretInfo = ApkInfoHelper.getAppSecretInfo(application, EnvironmentSwitch.releaseEnvironment)
        appKey = appSecretInfo.appKey
        appSecret = appSecretInfo.appSecret
        businessId = appSecretInfo.businessId
        appId = appSecretInfo.appId
        // The SDK's environment follows EnvironmentSwitch.releaseEnvironment, and it always
        // reports debug as false.
        EnvConstantManager.getInstance().setInstall(object : IEnvConstant {
            override fun DEBUG(): Boolean {
                return false
            }

            override fun ENV(): Int {
                return if (EnvironmentSwitch.releaseEnvironment) 0 else 1
            }

        })

        // Set last, so a throw above leaves the flag false and a later call tries again.
        isInit = true
    }

    interface QuitResponseCallback {
        fun onResponse(response: BaseResponse<Any>?)
    }

    // quitFamily 回调
    private var quitResponseCallback: QuitResponseCallback? = null

    /**
     * Success starts the quit request only when appId and businessId are both non-null; a null
     * ticket is sent as an empty string. Codes other than success and cancel are only logged, so
     * neither quitResponse nor the callback hears anything.
     */
    private val verifySysCallBack = VerifySysCallBack {
        OppoLog.e(TAG, "verifySysCallBack result code: " + it.code)
        when (it.code) {
            ResponseEnum.SUCCESS.code -> {
                //Verify Success
                val ticket = it.ticket ?: ""
                appId?.let { aid ->
                    businessId?.let { bid ->
                        verifiedQuitFamily(ticket, aid, bid)
                    }
                }
            }
            ResponseEnum.VERIFY_RESULT_CODE_CANCEL.code -> {
                //the verify has been cancelled
                val response = BaseResponse<Any>(VERIFY_RESULT_CODE_CANCEL, "")
                quitResponse.postValue(response)
                quitResponseCallback?.onResponse(response)
            }
            else -> {
                //error msg
                OppoLog.e(TAG, "verifySysCallBack error ${it.code}")
            }
        }
    }

    /**
     * 验证码sdk 开始验证
     */
    fun verifiedQuitFamily(activity: Activity, quitResponseCallback: QuitResponseCallback? = null) {
        AcVerifyAgent.startVerifyForResult(
            activity, VerifyParam.Builder()
                .userToken(SingletonRepository.getInstance().userToken.value.toString())
                .bizk(appKey)
                .bizs(appSecret)
                .businessId(businessId)
                .appId(appId)
                .operateType("VERIFY_TYPE")
                .create(),
            verifySysCallBack, true
        )
        // One shared field: a second flow replaces the callback, and both results go to the latest
        // one.
        this.quitResponseCallback = quitResponseCallback
    }

    fun requestUserAge() {
        getRealNameInfoByUseId()
    }

    /**
     * 成功校验后再调 新接口 退出家庭  入参为 验证码sdk 返回值
     */
    private fun verifiedQuitFamily(validateTicket: String, appId: String, businessId: String) {
        OppoLog.i(TAG, "adultQuitFamily")
        // The family id is read inside the coroutine. If it is null, the coroutine ends without
        // posting anything.
        val livedData = SingletonRepository.getInstance().familyId
        GlobalScope.launch {
            val familyId = livedData.value ?: return@launch
            val param = AdultQuitFamilyParams(familyId, validateTicket, appId, businessId)
            val body = try {
                memberService.requestAdultQuitFamily(param)
            } catch (e: Exception) {
                OppoLog.e(TAG, "adultQuitFamily error $e")
                quitResponse.postValue(null)
                quitResponseCallback?.onResponse(null)
                return@launch
            }
            // Only an HTTP success whose body code is 0 resets the family id to 0 and posts 5 to
            // familyStatus.
            if (body.isSuccessful) {
                body.body()?.let { it ->
                    if (it.code == 0) {
                        SingletonRepository.getInstance().setFamilyId("0".toLong())
                        SingletonRepository.getInstance().familyStatus.postValue(5)
                    }
                }
            }
            // Posted for every HTTP status; a non-2xx response has a null body, so observers
            // receive null.
            quitResponse.postValue(body.body())
            quitResponseCallback?.onResponse(body.body())
        }
    }
}
